package it.sauronsoftware.base64;

/**
 * Replacement for the javabase64 library's Base64 (no registry serves it): the two byte-array calls that
 * DESUtil makes, done by the JDK's standard Base64 codec.
 */
public final class Base64 {
	private Base64() {
	}

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}
}
