/*
 * Drives the contact list view bound to R.id.indexlist through a SearchInfoAdapter. setAdapter
 * stores the adapter and attaches it to the list, buildIndex returns the adapter's extras map, and
 * initContactList asks the adapter to redraw. buildIndex, onHide and onItemMoved use the adapter
 * without a null check, so setAdapter must run before them. onHide and onItemMoved collect the
 * contact ids of a range of rows into a local list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ContactListController extends AbstractContactView {
	public SearchInfoAdapter adapter;
	public boolean loading = false;
	public boolean checked = false;

	// The given id is ignored; the list always uses this fixed view id
	public ContactListController(Context context, View rootView, int id,
			SearchItemListener listener) {
		super(context, rootView, R.id.indexlist);
		this.listener = listener;
	}

	@Override
	public final Map buildIndex() {
		return this.adapter.getExtras();
	}

	@Override
	public final void onHide() {
		int start = this.contactListView.getFirstVisiblePosition();
		// The range covers seven positions from the first visible one; for example, a first
		// visible position of 10 reads rows 10 to 16.
		int end = this.contactListView.getFirstVisiblePosition() + 7;
		ArrayList<Integer> cacheItems = new ArrayList<Integer>();
		for (int i = start; i < end; i++) {
			SearchInfo si = (SearchInfo) this.adapter.getItem(i);
			// Positions where the adapter returns null are skipped.
			if (si != null) {
				cacheItems.add(si.contactId);
			}
		}
	}

	public final void setAdapter(SearchInfoAdapter adapter) {
		this.adapter = adapter;
		this.contactListView.setAdapter(adapter);
	}

	@Override
	public final void onItemMoved(int start, int count) {
		// The end is exclusive: start 3 with count 4 reads rows 3, 4, 5 and 6.
		int end = start + count;
		ArrayList<Integer> cacheItems = new ArrayList<Integer>();
		for (int i = start; i < end; i++) {
			SearchInfo si = (SearchInfo) this.adapter.getItem(i);
			if (si != null) {
				cacheItems.add(si.contactId);
			}
		}
	}

	@Override
	public final void onItemSwapped(int start, int count) {
	}

	@Override
	public final void onInit() {
	}

	public final void initContactList() {
		// Before setAdapter has run, this call does nothing.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
}
