package com.quavivex.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The HTTP proxy that connections go through (none when the host is empty) and whether a network
 * can be used now.
 */
public final class ProxyConfig {

	/** The proxy host of the system settings, or null. */
	public static String getHost() {
		return System.getProperty("http.proxyHost");
	}

	/** The proxy port of the system settings, 80 when none is set. */
	public static int getPort() {
		return Integer.getInteger("http.proxyPort", 80).intValue();
	}

	/** True when the active network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when a network is active, connected or still connecting. */
	public static boolean isNetworkEnabled(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * The kind of the active network: 0 none, 1 Wi-Fi, 3 a mobile network reached through the
	 * proxy (WAP), 2 any other mobile network.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnectedOrConnecting()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String host = getHost();
		return host != null && host.length() > 0 ? 3 : 2;
	}
}
