/*
 * Tracks which rows of the group member list are visible. When scrolling stops, it collects the
 * accounts of the visible members that have no cached avatar yet.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;

import logic.extenal.android.bean.ClusterContactInfo;

final class MemberListScrollListener implements AbsListView.OnScrollListener {
    final GroupMemberPage page;

    MemberListScrollListener(GroupMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        page.firstVisibleItem = firstVisible;
        page.visibleItemCount = visibleCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scan runs once per stop rather than on every scroll step.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: a first visible position of 10 with 8 visible rows scans positions 10
            // through 17.
            int endIndex = page.firstVisibleItem + page.visibleItemCount;
            ArrayList missingAccounts = new ArrayList();
            for (int i = page.firstVisibleItem; i < endIndex; i++) {
                ClusterContactInfo contact = (ClusterContactInfo) page.memberAdapter.getItem(i);
                if (page.avatarCache.get(contact.ecpAccount) == null) {
                    missingAccounts.add(contact.ecpAccount);
                }
            }
            if (missingAccounts.size() > 0) {
            }
        }
    }
}
