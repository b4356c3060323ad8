package com.quavivex.android.ecp.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A roster contact was deleted (delete_roster_action, sent by the contact's detail screen): the
 * chat screen that registered this receiver closes, since its contact is gone.
 */
public final class DelRosterReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
