package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the service for the screen going off: the connection then checks that its
 * heartbeat is not overdue, so that a dead session is logged in again before the phone sleeps.
 */
final class ScreenOnAndOffReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && ECPService.connection != null) {
			ECPService.connection.checkHeartbeatTimeout();
		}
	}
}
