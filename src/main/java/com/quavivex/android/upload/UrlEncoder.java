package com.quavivex.android.upload;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form encoding of a post's text in UTF-8.
 */
public class UrlEncoder {
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
