package com.quavivex.android.base.system;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the application's local service: every bind gets a ServiceBinder that holds the service,
 * so activities of the same process call it directly.
 */
public abstract class BaseService extends Service {
	private final ServiceBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
