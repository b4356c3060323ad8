package com.quavivex.android.ecp.com.util;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Base64 of bytes, and of text in a given charset.
 */
public final class Base64Encoder {

	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static String encode(String text, String charsetName) {
		return Base64.getEncoder().encodeToString(text.getBytes(Charset.forName(charsetName)));
	}

	/** Decodes Base64 text; line breaks in it are skipped. */
	public static byte[] decode(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}

	public static byte[] decode(byte[] base64) {
		return Base64.getMimeDecoder().decode(base64);
	}

	public static String decode(String base64, String charsetName) {
		return new String(decode(base64), Charset.forName(charsetName));
	}
}
