/*
 * Scroll listener for ContactsPage: onScroll records the first visible row and the row count in
 * the page, and onScrollStateChanged reads them once scrolling stops.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.widget.AbsListView;

import java.util.ArrayList;

final class ContactsScrollListener implements AbsListView.OnScrollListener
{
	final ContactsPage	host;

	ContactsScrollListener(ContactsPage contactsPage)
	{
		this.host = contactsPage;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Stored on every scroll callback, so the idle handler sees the last reported window.
		this.host.firstVisible = firstVisibleItem;
		this.host.visibleCount = visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Runs when scrolling becomes idle. It collects phones missing from avatarCache for
		// the rows last reported visible by onScroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// Example: firstVisible 8 and visibleCount 6 gives newVisible 14, so rows 8 to 13 are
			// checked.
			int newVisible = this.host.firstVisible + this.host.visibleCount;
			ArrayList accounts = new ArrayList();
			for (int i = this.host.firstVisible; i < newVisible; i++)
			{
				RosterContactInfo cr = (RosterContactInfo) this.host.contactAdapter
						.getItem(i);
				if (host.avatarCache.get(cr.ecpAccount) == null)
					accounts.add(cr.ecpAccount);
			}
			if (accounts.size() > 0)
			{
				ContactsPage contactsPage = this.host;
			}
		}
	}
}
