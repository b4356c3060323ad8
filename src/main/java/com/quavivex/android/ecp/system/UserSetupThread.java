package com.quavivex.android.ecp.system;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * Stores the user who has just been set on the service, so that the data engine knows who the
 * current user is: a new user is added, a known one updated.
 */
final class UserSetupThread extends Thread {
	private final ECPService service;

	UserSetupThread(ECPService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ECPUser user = ECPService.currentUser;
		if (user == null) {
			return;
		}
		if (service.contactStore.hasUser(user.userId)) {
			service.contactStore.updateUser(user);
		} else {
			service.contactStore.insertUser(user);
		}
	}
}
