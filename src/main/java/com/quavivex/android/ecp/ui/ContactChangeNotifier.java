package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.contact.ContactLoadListener;

/**
 * Follows the load of the phone's contacts started by a ContactListView: the load flags go up and
 * down with it, and when it ends the count is taken and the list redrawn.
 */
final class ContactChangeNotifier implements ContactLoadListener {
	private final ContactListView owner;

	ContactChangeNotifier(ContactListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadStarted() {
		ContactListView.loadingData = true;
	}

	@Override
	public final void onLoadFinished() {
		ContactListView.loadingData = false;
		ContactListView.loadDone = true;
		ContactListView.contactCount = ContactListView.contacts.size();
		ContactListView.sendMessage(ContactCheckHandler.statusNone);
	}
}
