package com.quavivex.android.ecp.system;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * Writes the current user's refreshed profile to the store.
 */
final class UserRefreshThread extends Thread {
	private final ECPService service;

	UserRefreshThread(ECPService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ECPUser user = ECPService.currentUser;
		if (user != null) {
			service.contactStore.updateUser(user);
		}
	}
}
