package com.quavivex.android.ecp.system;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the phone's contacts while the service runs; a change starts an upload round of the
 * contact syncer.
 */
final class ContactObserver extends ContentObserver {
	private final ECPService service;

	ContactObserver(ECPService service) {
		super(new Handler());
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		service.startContactSyncer();
	}
}
