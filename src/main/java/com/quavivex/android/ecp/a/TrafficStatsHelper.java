/*
 * Reads and resets one user's daily and monthly Wi-Fi and GPRS byte counters, kept in a private
 * preferences file named stat_ecp_ plus the user key. showStatsDialog formats the four counters
 * with Formatter.formatFileSize and wires its clear button to ClearStatsListener. That listener
 * calls resetStats with the same key, so both paths must build the file name the same way.
 */
package com.quavivex.android.ecp.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.ecp.R;

import java.util.HashMap;

/**
 * 当前登录用户流量统计<br>
 * 每个用户的流量数据按用户key分别保存;<br>
 * 
 */
public final class TrafficStatsHelper {

	private static HashMap statsCache = new HashMap();

	/**
	 * 清空指定用户的流量统计数据
	 * 
	 * @param context
	 * @param userKey
	 *            用户key,一般用用户Id;
	 */
	public static void resetStats(Context context, String userKey) {
		// A null userKey produces the file name stat_ecp_null, because string concatenation prints
		// null.
		String prefsName = "stat_ecp_" + userKey;
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// 清空今日统计数据
		int curDay = -1;
		// Both zero counters are reused below for the monthly keys.
		long wifiCount = 0;
		long gprsCount = 0;
		// The day and month keys are set to -1 rather than removed.
		editor.putInt("stat_cur_day", curDay);
		editor.putLong("stat_traf_today_wifi", wifiCount);
		editor.putLong("stat_traf_today_gprs", gprsCount);

		// 清空本月统计数据
		int curMonth = -1;
		editor.putInt("stat_cur_month", curMonth);
		editor.putLong("stat_traf_month_wifi", wifiCount);
		editor.putLong("stat_traf_month_gprs", gprsCount);
		
		// All six keys go out in one commit, so a reader sees either the old values or the cleared
		// ones.
		editor.commit();
	}

	/**
	 * 显示流量统计信息对话框
	 * 
	 * @param context
	 * @param userKey
	 */
	public static void showStatsDialog(Context context, String userKey) {
		DialogBuilder builder = new DialogBuilder(context).setTitle(R.string.traf_stat);

		String prefsName = "stat_ecp_" + userKey;
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Missing keys read as 0, so a user with no stored data, or with cleared data, shows zero
		// traffic.
		long trafGprsToday = prefs.getLong("stat_traf_today_gprs", 0);
		long trafWifiToday = prefs.getLong("stat_traf_today_wifi", 0);
		long trafWifiMonth = prefs.getLong("stat_traf_month_wifi", 0);
		long trafGprsMonth = prefs.getLong("stat_traf_month_gprs", 0);
		// Arguments follow the placeholder order: GPRS then Wi-Fi for today, then GPRS then Wi-Fi
		// for the month.
		builder.setMessage(String.format("本日统计\n流量：GPRS %s，WIFI %s\n本月统计\n流量：GPRS %s，WIFI %s\n",
				Formatter.formatFileSize(context, trafGprsToday),
				Formatter.formatFileSize(context, trafWifiToday),
				Formatter.formatFileSize(context, trafGprsMonth),
				Formatter.formatFileSize(context, trafWifiMonth)))
				.setPositiveButton(R.string.stat_clear, new ClearStatsListener(context, userKey))
				.setNegativeButton(R.string.stat_sure, new NoOpClickListener())
				.show();

	}
}
