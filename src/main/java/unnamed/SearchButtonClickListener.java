/*
 * On click, opens the search panel if it is not already visible, turns the search button into a
 * back button, and sends a search for the current input text. The keyword is sent as a
 * phone-number or a name condition, and the request goes out as message 96 before the soft
 * keyboard is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

//联系人 搜索
public final class SearchButtonClickListener
    implements android.view.View.OnClickListener
{

    final YLAllContactsPage page;

    public SearchButtonClickListener(YLAllContactsPage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks while the panel is already visible do nothing.
        if(YLAllContactsPage.getSearchPanel(page).getVisibility() != View.VISIBLE)
        {
            YLAllContactsPage.getSearchPanel(page).setVisibility(View.VISIBLE);
            YLAllContactsPage.getSearchButton(page).setText(com.quavivex.android.ecp.R.string.back);
            YLAllContactsPage.getSearchButton(page).setBackgroundDrawable(null);
            Bundle bundle = new Bundle();
            YLAllContactsPage.setSearchKeyword(page, YLAllContactsPage.getSearchInput(page).getText().toString());
            if(StringUtils.isPhoneNumber(YLAllContactsPage.getSearchKeyword(page)))
                bundle.putString("conditionName", "PhoneNumber");
            else
                bundle.putString("conditionName", "Name");
            bundle.putString("searchString", YLAllContactsPage.getSearchKeyword(page));
            // The region code is always sent empty.
            bundle.putString("regionCode", "");
            YLAllContactsPage.getActivity(page).dispatchMessage(96, bundle);
            CommonUtils.showSoftKeyboard(YLAllContactsPage.getActivity(page), YLAllContactsPage.getSearchInput(page));
        }
    }
}
