package com.stat.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in (the statistics SDK is not served by a registry): the time format of the reports.
 */
public class TimeFormat {
	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
