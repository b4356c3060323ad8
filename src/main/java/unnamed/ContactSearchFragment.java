/*
 * Search-result list view that owns a SearchResultAdapter, which onInit creates and binds to the
 * inherited list view along with a click handler that starts SearchActivity. The two setters put
 * result arrays into the adapter's items and labelItems fields, and initLetterBar asks the adapter
 * to redraw. initLetterBar, onItemMoved and onHide read the adapter over a range of positions and
 * gather contact ids into a local list. Each method that reads adapter without a null check needs
 * onInit to have run first.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ContactSearchFragment extends AbstractContactView {

	private SearchResultAdapter adapter;
	public boolean paused = false;
	public boolean loaded = true;

	private ContactSearchFragment(Context context, View rootView,
			int listViewResId) {
		super(context, rootView, listViewResId);
	}

	private static void clearItems(ArrayList items) {
	}

	private void setRecentItems(SearchInfo[] recentItems) {
		if (adapter != null) {
			adapter.items = recentItems;
		}
	}

	private void setContactItems(SearchInfo[] contactItems) {
		if (adapter != null) {
			adapter.labelItems = contactItems;
		}
	}

	/**
	 * Requires onInit to have run, because adapter is read here without a check. Calls recycle() on
	 * every non-null entry of both arrays.
	 */
	private void initContactList() {
		if (adapter.items != null) {
			SearchInfo[] arrayOfContactItemUpload = adapter.items;
			for (SearchInfo item : arrayOfContactItemUpload) {
				if (item == null)
					continue;
				item.recycle();
			}
		}
		if (adapter.labelItems != null) {
			SearchInfo[] arrayOfContactItem = adapter.labelItems;
			for (SearchInfo item : arrayOfContactItem) {
				if (item == null)
					continue;
				item.recycle();
			}
		}
	}

	private void initLetterBar() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// loaded starts true, so the gathering below runs only after something sets it false; it
		// sets it back to true, so it runs once for each reset.
		if (loaded) {
			return;
		}
		loaded = true;
		int firstVisiblePosition = super.contactListView
				.getFirstVisiblePosition();
		// The window is seven rows from the first visible one: with position 3 it reads positions
		// 3 to 9, and null items are skipped.
		int listbps = super.contactListView.getFirstVisiblePosition() + 7;
		ArrayList items = new ArrayList();
		for (; firstVisiblePosition < listbps; ++firstVisiblePosition) {
			SearchInfo item = (SearchInfo) adapter
					.getItem(firstVisiblePosition);
			if (item != null)
				items.add(Integer.valueOf(item.contactId));
		}
	}

	@Override
	public final void onInit() {
		adapter = new SearchResultAdapter(super.context);
		super.contactListView.setAdapter(this.adapter);
		super.contactListView
				.setOnItemClickListener(new OpenDetailClickListener(this));
	}

	@Override
	public final void onItemMoved(int index, int length) {
		// end is exclusive: index 5 and length 3 read positions 5, 6 and 7.
		int end = index + length;
		ArrayList items = new ArrayList();
		for (; index < end; ++index) {
			SearchInfo item = (SearchInfo) adapter
					.getItem(index);
			if (item != null)
				items.add(Integer.valueOf(item.contactId));
		}
	}

	@Override
	public final Map buildIndex() {
		return SearchResultAdapter.cache;
	}

	@Override
	public final void onItemSwapped(int position, int section) {
	}

	@Override
	public final void onHide() {
		int firstVisiblePosition = super.contactListView
				.getFirstVisiblePosition();
		int listbps = super.contactListView.getFirstVisiblePosition() + 7;
		ArrayList items = new ArrayList();
		for (; firstVisiblePosition < listbps; ++firstVisiblePosition) {
			SearchInfo item = (SearchInfo) adapter
					.getItem(firstVisiblePosition);
			if (item != null)
				items.add(Integer.valueOf(item.contactId));
		}
	}
}
