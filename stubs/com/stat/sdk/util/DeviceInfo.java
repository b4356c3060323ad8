package com.stat.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in (the statistics SDK is not served by a registry): what a report says about the device.
 */
public class DeviceInfo {
	/** Maker, model and Android version. */
	public static String collect(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " android" + Build.VERSION.RELEASE;
	}

	/** The device's Android id. */
	public static String getDeviceKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
