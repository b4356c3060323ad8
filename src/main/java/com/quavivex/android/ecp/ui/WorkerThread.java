package com.quavivex.android.ecp.ui;

/**
 * Runs the search of a ContactSearchList for the keyword in its search box; the results are put
 * into the list on the UI thread.
 */
final class WorkerThread extends Thread {
	private final ContactSearchList list;

	WorkerThread(ContactSearchList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.searchView.post(new Runnable() {
			@Override
			public void run() {
				String keyword = list.searchView.getText().toString();
				if (list.mode == 1)
					ContactSearchList.searchRosters(list, keyword);
				else
					ContactSearchList.searchContacts(list, keyword);
			}
		});
	}
}
