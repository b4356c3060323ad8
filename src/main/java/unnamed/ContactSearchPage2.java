/*
 * Contact search page on AbstractContactView that shows SearchInfo results through a
 * SearchInfoAdapter in the page's contactListView. onInit creates an empty adapter and attaches
 * it. initContactList refreshes the adapter. On its first call, and on every onHide, it walks a
 * window of seven rows starting at the first visible one and collects the contact ids of rows that
 * hold a SearchInfo. The adapter field is null until onInit runs, so buildIndex and the window
 * walks need onInit first.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ContactSearchPage2 extends
		AbstractContactView {
	public SearchInfoAdapter adapter;
	public boolean loaded = false;

	private ContactSearchPage2(Context context, View view,
			int listViewId) {
		super(context, view, listViewId);
	}

	public ContactSearchPage2(Context context, View view,
			int listViewId, SearchItemListener l) {
		// The listViewId argument is not passed on; the list id is always R.id.list_contact_left.
		super(context, view, R.id.list_contact_left, l);
	}

	private void setAdapter(SearchInfoAdapter adapter) {
		this.adapter = adapter;
		this.contactListView.setAdapter(adapter);
	}

	private static void consumeList(ArrayList list) {
	}

	private void setItems(SearchInfo[] items) {
		if (this.adapter != null) {
			// This does not call notifyDataSetChanged, so the list shows the new infos only after
			// a later refresh such as initContactList.
			this.adapter.infos = items;
		}
	}

	private void addItems(SearchInfo[] items) {
		if (this.adapter != null) {
			this.adapter.setRecentInfos(items);
		}
	}

	@Override
	public final void onInit() {
		this.adapter = new SearchInfoAdapter(this.context,
				null, null, null);
		this.contactListView.setAdapter(this.adapter);
	}

	@Override
	public final void onItemMoved(int start, int count) {
		// Covers count rows starting at start: 3 and 4 give positions 3 to 6. Rows with no
		// SearchInfo are skipped.
		int j = start + count;
		ArrayList contactIds = new ArrayList();
		SearchInfo info;
		for (int i = start; i < j; i++) {
			info = (SearchInfo) this.adapter.getItem(i);
			if (info == null) {
				continue;
			}
			contactIds.add(info.contactId);
		}
	}

	@Override
	public final Map buildIndex() {
		// Delegates straight to the adapter, which is null until onInit has run.
		return this.adapter.getExtras();
	}

	@Override
	public final void onItemSwapped(int start, int count) {

	}

	public final void initContactList() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		// loaded makes the window walk run only on the first call; later calls only refresh the
		// adapter.
		if (!this.loaded) {
			this.loaded = true;
			int i = this.contactListView.getFirstVisiblePosition();
			// The window is seven positions wide: first visible 10 covers 10 to 16. Positions
			// whose getItem is null are skipped.
			int j = this.contactListView.getFirstVisiblePosition() + 7;
			ArrayList contactIds = new ArrayList();
			SearchInfo info;
			for (int k = i; k < j; k++) {
				info = (SearchInfo) this.adapter.getItem(k);
				if (info == null)
					continue;
				contactIds.add(info.contactId);
			}
		}
	}

	@Override
	public final void onHide() {
		int i = this.contactListView.getFirstVisiblePosition();
		int j = this.contactListView.getFirstVisiblePosition() + 7;
		ArrayList contactIds = new ArrayList();
		 
		SearchInfo info;
		for (int k = i; k < j; k++) {
			info = (SearchInfo) this.adapter.getItem(k);
			if (info == null)
				continue;
			contactIds.add(info.contactId);
		}

	}
}
