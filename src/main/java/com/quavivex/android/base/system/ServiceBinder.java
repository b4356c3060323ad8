package com.quavivex.android.base.system;

import android.app.Service;
import android.os.Binder;

/**
 * Local binder that BaseService hands to clients in the same process; the client takes the service
 * itself from it and calls it directly.
 */
public class ServiceBinder extends Binder {
	private final Service service;

	public ServiceBinder(Service service) {
		this.service = service;
	}

	public Service getService() {
		return service;
	}
}
