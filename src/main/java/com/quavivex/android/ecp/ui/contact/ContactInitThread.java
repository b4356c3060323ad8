/*
 * Starts local contact loading for a controller. If ContactListView is already loading, it waits
 * 300 ms and ends without building. Otherwise it builds the index from local contacts and then
 * creates the controller's ContactListView loader.
 */
package com.quavivex.android.ecp.ui.contact;

import com.quavivex.android.ecp.ui.ContactListView;

/**
 * 联系人类加载.
 * 
 */
final class ContactInitThread extends Thread {
	private ContactListController owner;

	ContactInitThread(ContactListController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void run() {
		if (ContactListView.loadingData) {
			try {
				sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			// The index is built before the loader is created and assigned.
			owner.buildIndexFromLocal();
			owner.localLoader = new ContactListView(owner.context, owner);
		}
	}
}
