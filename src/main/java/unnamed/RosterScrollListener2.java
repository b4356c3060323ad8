/*
 * Every scroll callback copies the list's visible window into the page's firstVisible and
 * visibleCount. At rest, the titles of all visible rows still lacking an icon are gathered and
 * passed to loadAvatars in a single batch.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;

/**
 * Tracks the visible range of the roster list for FriendListPage2 and, once scrolling stops,
 * loads the avatars its visible rows lack.
 */
final class RosterScrollListener2 implements AbsListView.OnScrollListener {
    final FriendListPage2 owner;

    RosterScrollListener2(FriendListPage2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 记录可视项
        this.owner.firstVisible = firstVisibleItem;
        this.owner.visibleCount = visibleItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
            int scrollState) {
        switch (scrollState) {
        // Touch scrolling and flinging do nothing, so no image loads start while the list is
        // moving.
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 收集可视范围内头像为空的账号
            int startPos = this.owner.firstVisible;
            // Uses the exact visible count, unlike the fixed 11-row window in the page. For
            // example, firstVisible 3 with 8 visible rows checks rows 3 to 10.
            int endPos = this.owner.firstVisible + this.owner.visibleCount;
            ArrayList needInfo = new ArrayList();
            for (int i = startPos; i < endPos; i++) {
                AppInfo2 info = this.owner.rosterAdapter.getItemAt(i);
                if (info.icon == null) {
                    needInfo.add(info.title);
                }
            }
            if (needInfo.size() > 0) {
                this.owner.loadAvatars(needInfo);
            }
            break;
        }
    }
}
