package com.quavivex.android.ecp.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account that logged in last, kept for the login screen. saveAccount stages the value and
 * commit writes it.
 */
public final class LoginPrefs {
	private static final String FILE = "login_prefs";
	private static final String KEY_ACCOUNT = "last_account";

	private static SharedPreferences.Editor editor;

	public static void saveAccount(Context context, String account) {
		editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_ACCOUNT, account);
	}

	public static void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}

	/** The account saved last, or null. */
	public static String getAccount(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
	}
}
