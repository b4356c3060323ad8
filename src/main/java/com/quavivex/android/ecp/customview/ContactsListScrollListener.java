/*
 * Remembers the first visible position and the visible count from each onScroll call. When the
 * scroll state changes, it passes the latest pair to an ItemMoveListener: onItemMoved when the
 * list comes to rest, and onItemSwapped when a drag or fling begins.
 */
package com.quavivex.android.ecp.customview;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import unnamed.ItemMoveListener;

public class ContactsListScrollListener implements OnScrollListener {
    private int firstVisible;
    private int visibleCount;
    private ItemMoveListener callback;

    public ContactsListScrollListener(ItemMoveListener callback) {
        this.callback = callback;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached because onScrollStateChanged receives no positions; until the first onScroll call
        // both values are 0.
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {//停止滚动
            callback.onItemMoved(firstVisible, visibleCount);
        } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // Reported when the user starts dragging or the list flings.
            callback.onItemSwapped(firstVisible, visibleCount);
        }
    }
}
