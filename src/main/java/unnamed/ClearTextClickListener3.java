/*
 * Clears the contacts page search input whenever the bound view is clicked, by setting its text to
 * an empty string through the page's static accessor.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//清空联系人文字
public final class ClearTextClickListener3
    implements android.view.View.OnClickListener
{

    final YLAllContactsPage page;

    public ClearTextClickListener3(YLAllContactsPage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        YLAllContactsPage.getSearchInput(page).setText("");
    }
}
