/*
 * Runs the controller's rebuildIndexFromPab on a background thread, once per start.
 */
package com.quavivex.android.ecp.ui.contact;

final class ContactLoadThread extends Thread {
	private ContactListController owner;

	ContactLoadThread(ContactListController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void run() {
		owner.rebuildIndexFromPab();
	}
}
