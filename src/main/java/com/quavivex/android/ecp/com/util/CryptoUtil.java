package com.quavivex.android.ecp.com.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class CryptoUtil {

	// Hex digest of the string's bytes; null if hashing fails.
	public static String hash(String s) {
		String result = null;
		try {
			byte[] input = s.getBytes();
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(input);
			byte[] hashBytes = digest.digest();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < hashBytes.length; i++) {
				int value = hashBytes[i] & 0xff;
				if (value < 16)
					buffer.append("0");
				buffer.append(Integer.toHexString(value));
			}
			return buffer.toString();
		} catch (Exception exception) {
			result = null;
		}
		return result;
	}
	
	/** XORs the UTF-8 bytes of str with the bytes of key and returns them as two hex digits per byte. */
	public static String xorEncodeHex(String str,String key){
		byte[] array = null;
		try {
			array = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] secretArray = key.getBytes();
		int arrayLength = array.length;
		int secretArrayLength = secretArray.length;
		StringBuilder hex = new StringBuilder();
		for(int i=0; i<arrayLength; i++) {
			array[i] = (byte) (array[i] ^ secretArray[i % secretArrayLength]);
			String stmp = Integer.toHexString(array[i] & 0xFF);
			stmp.toUpperCase();
			if (stmp.length() == 1) {
				hex = hex.append("0").append(stmp);
			} else {
				hex = hex.append(stmp);
			}
		}
		return hex.toString();
	}
	
	/** Reverses xorEncodeHex: reads hex digit pairs, XORs them with key and decodes the result as UTF-8. */
	public static String xorDecodeHex(String str,String key){
		int length = str.length() / 2;
		byte[] array = new byte[length];
		for (int i = 0; i < length; i++) {
			String first = str.substring(i * 2, i * 2 + 1);
			String last = str.substring(i * 2 + 1, i * 2 + 1 + 1);
			array[i] = (byte) (Byte.parseByte(first, 16) << 4);
			array[i] = (byte) (array[i] | Byte.parseByte(last, 16));
		}
		byte[] secretArray = key.getBytes();
		int arrayLength = array.length;
		int secretArrayLength = secretArray.length;
		for (int i = 0; i < arrayLength; i++) {
			array[i] = (byte) (array[i] ^ secretArray[i % secretArrayLength]);
		}
		String result = null;
		try {
			result = new String(array,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	// Increments every byte of the encoded string by one.
	public static String shiftBytes(String s, String charsetName)
			throws UnsupportedEncodingException {
		byte bytes[] = s.getBytes(charsetName);
		int length = bytes.length;
		for (int i = 0; i < length; i++)
			bytes[i]++;

		String result = new String(bytes, charsetName);
		return result;
	}

}
