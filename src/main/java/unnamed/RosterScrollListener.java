/*
 * Tracks the list's scroll position on the page. When scrolling stops, it starts avatar loads for
 * the visible rows that still lack an icon.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;

final class RosterScrollListener implements AbsListView.OnScrollListener
{
    final AddFriendPage page;

    RosterScrollListener(AddFriendPage page)
    {
        this.page = page;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount)
    {
        page.firstVisibleItem = firstVisibleItem;
        page.visibleItemCount = visibleItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // load missing avatars of the visible rows once scrolling stops
        if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) return;
        int start = page.firstVisibleItem;
        // The window is the rows on screen: first 4 with 6 visible covers rows 4 to 9, unlike the
        // fixed 11 rows the page uses.
        int end = page.visibleItemCount + start;
        ArrayList array = new ArrayList();
        for (int idx = page.firstVisibleItem; idx < end; idx++)
        {
            AppInfo2 holder = page.adapter.getItemAt(idx);
            if (holder.icon == null)
                array.add(holder.title);
        }
        if (array.size() > 0)
            page.loadAvatars(array);
    }
}
