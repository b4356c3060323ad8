package com.stat.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (the statistics SDK is not served by a registry): an upload went through when the
 * server answered with a JSON object.
 */
public class ResponseChecker {
	public static boolean isSuccess(String response) {
		if (response == null) {
			return false;
		}
		try {
			new JSONObject(response);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
