package com.tgx.io.connect.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the IO framework's connectivity receiver (no registry serves the framework):
 * onReceive leaves in b the reason to do nothing (no active network), or null when a network is
 * up and the subclass may start its service.
 */
public abstract class ConnectReceiver extends BroadcastReceiver {
	protected String b;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		b = (info != null && info.isConnected()) ? null : "no network";
	}
}
