/*
 * Forwards circle events to static helpers on the contacts page: adding a circle, selecting one by
 * index, and editing one.
 */
package unnamed;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

import logic.bean.Circle;

public final class ContactsPageCallbacks
	implements CircleActionListener
{
	final YLAllContactsPage page;
	
	public ContactsPageCallbacks(YLAllContactsPage page)
	{
		this.page = page;
	}

	@Override
	public final void onAddCircle()
	{
	        YLAllContactsPage.addCircle(page);
	        return;
	}

	@Override
	public final void onItemSelected(int i)
	{
	    YLAllContactsPage.selectCircle(page, i);
	}

	@Override
	public final void onCircleEdit(Circle circleInfo)
	{
	    //设置联系人组信息
		Circle circle = YLAllContactsPage.findCircle(page, circleInfo);
	    // Passes the page's own lookup result, not the argument itself, to the edit step.
	    YLAllContactsPage.editCircle(page, circle);
	}
}
