package unnamed;

/**
 * Base64 (RFC 2045 alphabet, '=' padding) shared by Base64InputStream and Base64OutputStream.
 */
public final class Base642 {
	public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	public static final char PAD = '=';

	private Base642() {
	}

	/**
	 * Decodes base64 text; line breaks are skipped.
	 */
	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
