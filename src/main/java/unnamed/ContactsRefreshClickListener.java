/*
 * Asks the contacts page to refresh its contact list whenever the bound view is clicked, and the
 * clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//更新联系人列表
public final class ContactsRefreshClickListener
    implements android.view.View.OnClickListener
{

    final YLAllContactsPage page;

    public ContactsRefreshClickListener(YLAllContactsPage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        YLAllContactsPage.refreshContacts(page);
    }
}
