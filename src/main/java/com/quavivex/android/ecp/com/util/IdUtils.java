/*
 * Produces request identifiers: a rolling four-digit sequence number, and random UUID strings with
 * or without hyphens.
 */
package com.quavivex.android.ecp.com.util;

import java.util.UUID;

public final class IdUtils {

	// 4位序列号计数器
	// 范围：0001到9999
	private static int requestSeqNumber = 0;

	/**
	 * The counter is static, so all callers share one sequence. For example, a count of 7 gives
	 * "0007", and after "9999" the counter resets so the next call returns "0001".
	 */
	public static String nextSequenceNumber() {
		if (requestSeqNumber >= 9999) {
			requestSeqNumber = 0;
		}
		String number = String.valueOf(++requestSeqNumber);
		int length = number.length();
		for (int i = length; i < 4; i++) {
			number = "0" + number;
		}
		return number;
	}
	
	/**
	 * 生成32位uuid
	 */
	public static String randomUuidNoHyphens() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public static String randomUuid(){
		return UUID.randomUUID().toString();
	}
}
