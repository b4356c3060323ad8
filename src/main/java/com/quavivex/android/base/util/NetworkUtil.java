/*
 * Reads the current state of the mobile and Wi-Fi networks from ConnectivityManager. It also
 * classifies the SIM operator from the IMSI prefix returned by TelephonyManager. Each method
 * fetches its system service fresh from the given Context, so the result reflects the moment of
 * the call.
 */
package com.quavivex.android.base.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public final class NetworkUtil {

	/**
	 * 首选APN的内容地址
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Takes the proxy of the preferred APN (a WAP access point) as the process's HTTP proxy, the
	 * http.proxyHost and http.proxyPort that ProxyConfig reads, while a mobile network is the
	 * active one; otherwise both are cleared. Where the APN table is closed to applications, no
	 * proxy is set.
	 */
	public static void init(Context ctx) {
		String host = null;
		String port = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connectivityManager.getActiveNetworkInfo();
		if (active != null && active.getType() == ConnectivityManager.TYPE_MOBILE) {
			Cursor cursor = null;
			try {
				cursor = ctx.getContentResolver().query(preferApnUri,
						new String[] { "proxy", "port" }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					host = cursor.getString(0);
					port = cursor.getString(1);
				}
			} catch (SecurityException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (host != null && host.length() > 0) {
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", port == null || port.length() == 0 ? "80" : port);
		} else {
			System.getProperties().remove("http.proxyHost");
			System.getProperties().remove("http.proxyPort");
		}
	}

	/**
	 * 获取用户的手机网络状态state
	 */
	public static NetworkInfo.State getMobileNetworkState(Context ctx) {
		// The state comes straight from the NetworkInfo for TYPE_MOBILE, for example CONNECTED or
		// DISCONNECTED; UNKNOWN when the device has no mobile network.
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobNetInfo == null) {
			return NetworkInfo.State.UNKNOWN;
		}
		NetworkInfo.State state = mobNetInfo.getState();// 获取用户的手机网络状态state，
		return state;
	}

	/**
	 * 获取用户的wifi网络状态state
	 */
	public static NetworkInfo.State getWifiNetworkState(Context ctx) {
		// The lookup is the same as for the mobile network, but queries TYPE_WIFI.
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = mobNetInfo.getState();// 获取用户的wifi网络状态state，
		return state;
	}

	/**
	 * 根据IMSI判断是否为中国电信用户
	 * @param context
	 */
	public static boolean isChinaTelecom(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null, for example when no SIM is present. In that case flag
		// stays false.
		String IMSI_NUMBER = manager.getSubscriberId();
		boolean flag = false;
		if (IMSI_NUMBER != null) {
			// Only the 46003 prefix yields true. The prefixes 46000, 46002 and 46001, and any
			// other prefix, leave flag false.
			if (IMSI_NUMBER.startsWith("46000") || IMSI_NUMBER.startsWith("46002")) {
				// 中国移动
				flag = false;
			} else if (IMSI_NUMBER.startsWith("46001")) {
				// 中国联通
				flag = false;
			} else if (IMSI_NUMBER.startsWith("46003")) {
				// 中国电信
				flag = true;
			}
		}
		return flag;
	}

}
