/*
 * Registered by the client for ACTION_TIME_TICK after login: once a minute it has the service's
 * connection check that it is still logged in and that its heartbeat is not overdue.
 */
package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TimeTickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ECPService.connection != null) {
			ECPService.connection.checkConnectivity();
		}
	}
}
