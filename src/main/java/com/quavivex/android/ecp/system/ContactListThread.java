package com.quavivex.android.ecp.system;

import java.util.List;

/**
 * Copies a list of contacts that the server sent into the store, off the main thread.
 */
final class ContactListThread extends Thread {
	private final ECPService service;
	private final List contacts;

	ContactListThread(ECPService service, List contacts) {
		this.service = service;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		if (contacts != null && !contacts.isEmpty()) {
			service.contactStore.insertAll(contacts);
		}
	}
}
