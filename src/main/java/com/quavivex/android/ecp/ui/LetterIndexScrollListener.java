/*
 * Keeps the owning tree's floating sub-header in step with list scrolling. onScroll sets its text
 * to the path of the node just below the first visible row, and any failure, such as that index
 * being past the end, hides the header. onScrollStateChanged hides it when scrolling stops at the
 * top, or when a touch scroll starts with more than one child on screen.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AbsListView;

public final class LetterIndexScrollListener implements AbsListView.OnScrollListener {
    private ContactShareTree owner;

    public LetterIndexScrollListener(ContactShareTree outer) {
        this.owner = outer;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            this.owner.subHeader.setText(ContactShareTree.nodePath(this.owner, this.owner.adapter.getItem(firstVisibleItem + 1)));
        } catch (Exception e) {
            this.owner.subHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            this.owner.subHeader.setVisibility(View.GONE);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && view.getChildCount() > 1) {
            this.owner.subHeader.setVisibility(View.GONE);
        }
    }
}
