/*
 * Keeps FriendListPage's visible range current while the list scrolls. Once scrolling stops, it
 * reads each visible row from the page's adapter.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;

final class FriendListScrollListener implements AbsListView.OnScrollListener {
    final FriendListPage page;

    FriendListScrollListener(FriendListPage page2) {
        this.page = page2;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int i = this.page.firstVisibleItem;
            // The end is exclusive: a first row of 3 with 5 visible covers rows 3 through 7.
            int lastVisibleIndex = i + this.page.visibleItemCount;
            ArrayList<GroupInfo> arrayList = new ArrayList<>();
            for (int i2 = this.page.firstVisibleItem; i2 < lastVisibleIndex; i2++) {
                this.page.adapter.getItem(i2);
            }
            arrayList.size();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step, so the idle handler always sees the latest range.
        this.page.firstVisibleItem = firstVisibleItem;
        this.page.visibleItemCount = visibleItemCount;
    }
}
