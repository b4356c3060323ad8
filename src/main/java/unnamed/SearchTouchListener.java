/*
 * When a finger lifts and the page is not yet in search mode, switches the page to search. It
 * hides the search header, records an anchor view, adds the local search view to the contacts
 * frame and shows the bottom bar, and it always returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//联系人 搜索 打开搜索界面
public final class SearchTouchListener
    implements android.view.View.OnTouchListener
{
    final YLAllContactsPage page;

    public SearchTouchListener(YLAllContactsPage page)
    {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_UP && !YLAllContactsPage.isSearchMode(page))
        {
            YLAllContactsPage.setSearchActive(page, true);
            YLAllContactsPage.getSearchHeader(page).setVisibility(View.GONE);
            // Circles of group type 1 anchor on the frame's first child, while the others anchor
            // on the root of the contact view stored under currentMask.
            if(YLAllContactsPage.getCurrentCircle(page).groupType == 1)
            {
            	YLAllContactsPage.setAnchorView(page, page.contactsFrame.getChildAt(0));
            } else
            {
            	YLAllContactsPage.setAnchorView(page, ((LocalContactView)page.contactListMap.get(Long.valueOf(YLAllContactsPage.currentMask))).getRootView());
            }
            page.contactsFrame.addView(YLAllContactsPage.getLocalSearchView(page));
            YLAllContactsPage.getBottomBar(page).setVisibility(View.VISIBLE);
        }
        return false;
    }
}
