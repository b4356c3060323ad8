package com.norlevio.ds.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the DS server writes them; format writes the pattern that StringToDate reads as type 4.
 */
public class DateUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd", "yyyyMMdd", "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss",
			"yyyy-MM-dd HH:mm:ss" };

	public static String format(Date date) {
		return new SimpleDateFormat(PATTERNS[4]).format(date);
	}

	public static Date StringToDate(String text, int type) {
		try {
			return new SimpleDateFormat(PATTERNS[type]).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
	}
}
