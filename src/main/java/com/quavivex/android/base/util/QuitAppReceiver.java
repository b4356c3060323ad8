/*
 * Passes the quit-app broadcast action on to the QuitListener last given to setListener. Other
 * actions, and a receiver with no listener set, are ignored.
 */
package com.quavivex.android.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QuitAppReceiver extends BroadcastReceiver {

	private QuitListener listener;

	public final void setListener(QuitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.quavivex.android.action.quitApp".equals(intent.getAction())) {
			if (this.listener != null) {
				this.listener.onQuitApp();
			}
		}
	}
}
