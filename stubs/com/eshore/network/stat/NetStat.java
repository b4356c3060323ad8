package com.eshore.network.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the network statistics SDK that the app reports usage events to (no registry serves it).
 * It keeps a session (started by init, closed by exit) and writes each event and error report to the
 * Android log instead of sending it to the statistics server.
 */
public final class NetStat {
	private static final String TAG = "NetStat";
	private static Context context;
	private static int channel;

	private NetStat() {
	}

	public static void prepare(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void init(Context appContext, short appType, int channelCode, int reportPolicy, int interval) {
		context = appContext;
		channel = channelCode;
		Log.i(TAG, "session start, app type " + appType + ", channel " + channelCode);
	}

	public static void onEvent(String code, String label, String desc) {
		Log.i(TAG, "event " + code + " " + label + " " + desc + " (channel " + channel + ")");
	}

	public static void onError(Context appContext) {
		context = appContext;
		Log.i(TAG, "error reporting on");
	}

	public static void exit() {
		Log.i(TAG, "session end");
		channel = 0;
	}
}
