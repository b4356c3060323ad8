/*
 * Forces a full redraw of an EcpContactListView by detaching and reattaching its own adapter, then
 * scrolls to the top when there are rows.
 */
package com.quavivex.android.ecp.ui.contact;

import android.widget.ListAdapter;

/**
 * 联系人列表刷新处理.
 * 
 */
final class ListViewRefresher implements Refreshable {
	private EcpContactListView listView;

	ListViewRefresher(EcpContactListView view) {
		listView = view;
	}

	@Override
	public final void refresh() {
		ListAdapter adapter = listView.getAdapter();
		// Setting null first makes the list drop its current rows, so all of them are rebuilt.
		listView.setAdapter(null);
		listView.setAdapter(adapter);
		if (adapter.getCount() > 0) {
			listView.setSelectionFromTop(0, 0);
		}
	}
}
