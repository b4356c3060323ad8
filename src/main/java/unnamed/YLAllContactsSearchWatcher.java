/*
 * Drives live contact search while the user types. On each text change in search mode with the
 * search panel hidden, it reads the keyword, decides whether results are highlighted, and either
 * runs a local search or restores the default view. Non-empty input shows the clear button, sends
 * the keyword to the roster presenter with the T9 flag off, and swaps the contacts frame to the
 * results view the first time. Empty input drops the results and puts back the default and local
 * search views.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

//联系人 搜索过程
public final class YLAllContactsSearchWatcher
    implements TextWatcher
{

	final YLAllContactsPage page;
	
    public YLAllContactsSearchWatcher(YLAllContactsPage page)
    {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence para, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(YLAllContactsPage.isSearchMode(page) && YLAllContactsPage.getSearchPanel(page).getVisibility() != View.VISIBLE)
        {
            // Each change resets the selected row to -1, so a selection does not carry over to the
            // new results.
            YLAllContactsPage.getSearchAdapter(page).selectedPosition = -1;
            YLAllContactsPage.setSearchKeyword(page, YLAllContactsPage.getSearchInput(page).getText().toString());
            if(YLAllContactsPage.getSearchKeyword(page) != null && YLAllContactsPage.getSearchKeyword(page).length() != 0)
            {
                YLAllContactsPage.getClearButton(page).setVisibility(View.VISIBLE);
                // Phone-number keywords need at least four characters before the hint shows and
                // highlighting turns on, while other keywords need two, so a two-character name
                // enables them but a two-digit number does not.
                if(StringUtils.isPhoneNumber(YLAllContactsPage.getSearchKeyword(page)))
                {
                    if(YLAllContactsPage.getSearchKeyword(page).length() >= 4)
                    {
                        YLAllContactsPage.getSearchHint(page).setVisibility(View.VISIBLE);
                        YLAllContactsPage.getSearchAdapter(page).highlightEnabled = true;
                    } else
                    {
                        YLAllContactsPage.getSearchHint(page).setVisibility(View.GONE);
                        YLAllContactsPage.getSearchAdapter(page).highlightEnabled = false;
                    }
                } else
                if(YLAllContactsPage.getSearchKeyword(page).length() >= 2)
                {
                    YLAllContactsPage.getSearchHint(page).setVisibility(View.VISIBLE);
                    YLAllContactsPage.getSearchAdapter(page).highlightEnabled = true;
                } else
                {
                    YLAllContactsPage.getSearchHint(page).setVisibility(View.GONE);
                    YLAllContactsPage.getSearchAdapter(page).highlightEnabled = false;
                }
                Bundle bundle = new Bundle();
                bundle.putString(ContactSelectSearchAction.keyStringKey, YLAllContactsPage.getSearchKeyword(page));
                bundle.putBoolean(ContactSelectSearchAction.t9Key, false);
                // The page's shared localSearchResults is handed to the presenter before onData
                // receives the keyword.
                YLAllContactsPage.getActivity(page).rosterPresenter.setResults(YLAllContactsPage.localSearchResults);
                YLAllContactsPage.getActivity(page).rosterPresenter.onData(bundle);
                // The flag makes the frame swap happen once per search, not on every keystroke.
                if(!YLAllContactsPage.isResultsShown(page))
                {
                    YLAllContactsPage.setResultsShown(page, true);
                    page.contactsFrame.removeAllViews();
                    page.contactsFrame.addView(YLAllContactsPage.getResultsView(page));
                }
            } else
            {
                // Clearing the flag lets the next non-empty keyword rebuild the results view.
                YLAllContactsPage.setResultsShown(page, false);
                YLAllContactsPage.setSearchResults(page, (SearchInfo[])null);
                YLAllContactsPage.getSearchAdapter(page).setRecentItems(YLAllContactsPage.getRecentResults(page));
                YLAllContactsPage.getSearchAdapter(page).setList((ArrayList)null);
                // The default view is added first and the local search view after it, leaving both
                // in the frame.
                page.contactsFrame.removeAllViews();
                page.contactsFrame.addView(YLAllContactsPage.getDefaultView(page));
                page.contactsFrame.addView(YLAllContactsPage.getLocalSearchView(page));
                YLAllContactsPage.getClearButton(page).setVisibility(View.GONE);
            }
        }
    }
}
