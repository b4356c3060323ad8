/*
 * Keeps the EabContactTreeView's floating sub-header in step with scrolling. Each scroll sets the
 * header text to the path of the item just below the first visible one. The header is hidden when
 * scrolling stops at the top, or when a touch scroll starts with more than one child on screen.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener that updates or hides the floating sub-header.
 */
public final class ScrollIndicatorListener implements AbsListView.OnScrollListener {
    private EabContactTreeView owner;

    public ScrollIndicatorListener(EabContactTreeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalCount) {
        try {
            // Looking up firstVisibleItem + 1 can run past the adapter's end. Any exception from
            // the lookup or from building the path hides the header instead of crashing.
            this.owner.subHeaderView.setText((CharSequence) EabContactTreeView.nodePathOf(this.owner, 
                    this.owner.contactAdapter.getItem(firstVisibleItem + 1)));
        } catch (Exception e) {
            this.owner.subHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getFirstVisiblePosition() == 0) {
            this.owner.subHeaderView.setVisibility(View.GONE);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && absListView.getChildCount() > 1) {
            this.owner.subHeaderView.setVisibility(View.GONE);
        }
    }
}
