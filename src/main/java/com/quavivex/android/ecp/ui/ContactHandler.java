package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The handler of the phone's contact list: a refresh message (statusNone) redraws the list from the
 * shared contacts.
 */
final class ContactHandler extends Handler {
	private final ContactListView owner;

	ContactHandler(ContactListView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == ContactCheckHandler.statusNone)
			owner.refreshList();
	}
}
