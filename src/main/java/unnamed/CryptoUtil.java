package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Utility for message digest hashing and XOR-based byte obfuscation of
 * strings.
 */
public final class CryptoUtil {

	/**
	 * Computes a message digest of the given string's default-encoded bytes and
	 * returns it as a lowercase hexadecimal string (each byte rendered in two
	 * hex digits, with leading zero bytes preserved). Returns null if the
	 * algorithm is unavailable or hashing fails.
	 */
	public static String digestHex(String input) {
		String result = null;
		try {
			byte[] inputBytes = input.getBytes();

			// Generate the digest of the input.
			MessageDigest md = MessageDigest.getInstance("");
			md.update(inputBytes);
			byte[] digest = md.digest();

			// Render each digest byte as two hex characters.
			StringBuffer hexBuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				int value = digest[i] & 0xff;
				if (value < 16) {
					// Pad single-digit bytes with a leading zero.
					hexBuffer.append("0");
				}
				hexBuffer.append(Integer.toHexString(value));
			}
			result = hexBuffer.toString();
		} catch (Exception e) {
			// On any failure the method returns null.
		}
		return result;
	}

	/**
	 * XORs the UTF-8 bytes of {@code str} with the bytes of {@code key} (the
	 * key is cycled when shorter than the string) and returns the result as a
	 * lowercase hex string. Each resulting byte is zero-padded to two hex
	 * digits.
	 */
	public static String xorHexEncode(String str, String key) {
		byte[] strBytes = null;
		try {
			strBytes = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] keyBytes = key.getBytes();
		int strLen = strBytes.length;
		int keyLen = keyBytes.length;
		StringBuilder hexBuilder = new StringBuilder();
		for (int i = 0; i < strLen; i++) {
			// XOR each string byte with the corresponding (cycled) key byte.
			strBytes[i] = (byte) (strBytes[i] ^ keyBytes[i % keyLen]);
			String hex = Integer.toHexString(strBytes[i] & 0xFF);
			hex.toUpperCase();
			if (hex.length() == 1) {
				// Pad single hex digit with a leading zero.
				hexBuilder.append("0").append(hex);
			} else {
				hexBuilder.append(hex);
			}
		}
		return hexBuilder.toString();
	}

	/**
	 * Delegates to {@link #xorHexEncode(String, String)}, ignoring the first
	 * argument.
	 */
	private static String xorHexEncodeIgnoringFirst(String s, String str, String key) {
		return xorHexEncode(str, key);
	}

	/**
	 * Reverses {@link #xorHexEncode(String, String)}: decodes the hex string
	 * back into bytes (two hex digits per byte), XORs with the key bytes
	 * (cycled), and returns the resulting UTF-8 string.
	 */
	public static String xorHexDecode(String hex, String key) {
		int byteCount = hex.length() / 2;
		byte[] strBytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			String highNibble = hex.substring(i * 2, i * 2 + 1);
			String lowNibble = hex.substring(i * 2 + 1, i * 2 + 1 + 1);
			// Parse each digit as hexadecimal.
			byte highByte = Byte.decode("0x" + highNibble).byteValue();
			highByte = (byte) (highByte << 4);
			byte lowByte = Byte.decode("0x" + lowNibble).byteValue();
			strBytes[i] = (byte) (highByte | lowByte);
		}
		byte[] keyBytes = key.getBytes();
		int strLen = strBytes.length;
		int keyLen = keyBytes.length;
		// XOR each decoded byte with the corresponding (cycled) key byte.
		for (int i = 0; i < strLen; i++) {
			strBytes[i] = (byte) (strBytes[i] ^ keyBytes[i % keyLen]);
		}
		String result = null;
		try {
			result = new String(strBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Delegates to {@link #xorHexDecode(String, String)}, ignoring the first
	 * argument.
	 */
	private static String xorHexDecodeIgnoringFirst(String s, String str, String key) {
		return xorHexDecode(str, key);
	}

	/**
	 * Decodes a hex string into raw bytes, two hex digits per byte, most
	 * significant nibble first.
	 */
	private static byte[] hexToBytes(String hex) {
		int length = hex.length();
		int byteCount = length / 2;
		byte[] bytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			String highDigit = hex.substring(i * 2, i * 2 + 1);
			String lowDigit = hex.substring(i * 2 + 1, i * 2 + 2);
			byte highNibble = Byte.decode("0x" + highDigit).byteValue();
			// Combine the two hex characters into a single byte value.
			int b = (highNibble << 4) | Byte.decode("0x" + lowDigit).byteValue();
			bytes[i] = (byte) b;
		}
		return bytes;
	}

	/**
	 * Increments every byte of the given string (modulo 256) and returns the
	 * resulting bytes re-decoded with the supplied charset.
	 */
	public static String incrementBytes(String str, String charsetName) throws UnsupportedEncodingException {
		byte[] bytes = str.getBytes(charsetName);
		int len = bytes.length;
		// Increment each byte in place (wraps around on overflow).
		for (int i = 0; i < len; i++) {
			bytes[i]++;
		}
		return new String(bytes, charsetName);
	}

	/**
	 * Combines two hex-digit characters into a single byte: the first digit's
	 * value becomes the high nibble and the second digit's value the low
	 * nibble.
	 */
	private static byte hexPairToByte(String highDigit, String lowDigit) {
		// Decode each digit's value, then combine high and low nibbles.
		int value = (Byte.decode("0x" + highDigit).byteValue() << 4)
				| Byte.decode("0x" + lowDigit).byteValue();
		return (byte) value;
	}

	/**
	 * Decrements every byte of the given string (modulo 256) and returns the
	 * resulting bytes re-decoded with the supplied charset.
	 */
	private static String decrementBytes(String str, String charsetName) throws UnsupportedEncodingException {
		byte[] bytes = str.getBytes(charsetName);
		int len = bytes.length;
		// Decrement each byte in place (wraps around on underflow).
		for (int i = 0; i < len; i++) {
			bytes[i]--;
		}
		return new String(bytes, charsetName);
	}
}
