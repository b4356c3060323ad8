/*
 * Persists per-user sync finish marks for roster, pab, group and share data in a private
 * preferences file named by the username followed by ECPPrefsFile. getInstance keeps one instance
 * and replaces it whenever a different username is passed, so it follows the last user requested.
 * reset drops the instance so the next call rebuilds it.
 */
package com.quavivex.android.ecp.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 按用户记录各项数据同步finish标记的工具类
 * 
 */
public final class RosterSyncPrefs {
	private static final String PREF_FILE_NAME = "ECPPrefsFile";

	private static final String PREF_ROSTER_FINISH_MARK = "roster_finish_mark";
	private static final String PREF_PAB_FINISH_MARK = "pab_finish_mark";
	private static final String PREF_GROUP_FINISH_MARK = "group_finish_mark";
	private static final String PREF_SHARE_FINISH_MARK = "share_finish_mark";

	private static RosterSyncPrefs instance;
	/**
	 * Static but assigned by the constructor, so it always names the user of the most recently
	 * built instance.
	 */
	private static String username;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private RosterSyncPrefs(Context context, String username) {
		// A null or empty username throws before any file is opened.
		if (TextUtils.isEmpty(username))
			throw new IllegalArgumentException("username can not be empty.");
		// Example: username u1 opens the file u1ECPPrefsFile, so each user's marks stay separate.
		prefs = context.getSharedPreferences(username + PREF_FILE_NAME,
				Context.MODE_PRIVATE);
		this.username = username;
		editor = prefs.edit();
	}

	public static RosterSyncPrefs getInstance(Context context, String username) {
		// The first call is validated by the constructor; later calls are validated in the else
		// branch.
		if (instance == null) {
			instance = new RosterSyncPrefs(context, username);
		} else {
			// The empty check must come before equals, which would otherwise accept a null
			// argument as simply unequal.
			if (TextUtils.isEmpty(username)) {
				throw new IllegalArgumentException(
						"username can not be empty.");
			} else if (!RosterSyncPrefs.username.equals(username)) {
				instance = new RosterSyncPrefs(context, username);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * 删除记录本类中的所有数据
	 */
	public void clearAll() {
		// clear removes every key in this user's file, not only the four marks.
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * 设置花名册的finish标记
	 * 
	 * @param mark
	 */
	public void setRosterFinishMark(String mark) {
		editor.putString(PREF_ROSTER_FINISH_MARK, mark);
		editor.commit();
	}

	/**
	 * 获取花名册的finish标记
	 */
	public String getRosterFinishMark() {
		// Reads nodata when the mark was never stored or after clearAll.
		return prefs.getString(PREF_ROSTER_FINISH_MARK, "nodata");
	}

	/**
	 * 设置group的finish标记
	 * 
	 * @param mark
	 */
	public void setGroupFinishMark(String mark) {
		editor.putString(PREF_GROUP_FINISH_MARK, mark);
		editor.commit();
	}

	/**
	 * 设置pab的finish标记
	 * 
	 * @param mark
	 */
	public void setPabFinishMark(String mark) {
		editor.putString(PREF_PAB_FINISH_MARK, mark);
		editor.commit();
	}

	/**
	 * 获取pab的finish标记
	 */
	public String getPabFinishMark() {
		return prefs.getString(PREF_PAB_FINISH_MARK, "nodata");
	}

	/**
	 * 设置share的finish标记
	 * 
	 * @param mark
	 */
	public void setShareFinishMark(String mark) {
		editor.putString(PREF_SHARE_FINISH_MARK, mark);
		editor.commit();
	}

	/**
	 * 获取share的finish标记
	 */
	public String getShareFinishMark() {
		return prefs.getString(PREF_SHARE_FINISH_MARK, "nodata");
	}
}
