package unnamed;

/**
 * Writes values into byte arrays, big-endian, as the binary packets lay them out.
 */
public final class ByteUtils {

	private ByteUtils() {
	}

	/** Writes value as 4 bytes big-endian at offset; returns the count written, 4. */
	public static int writeInt(int value, byte[] dest, int offset) {
		dest[offset] = (byte) (value >>> 24);
		dest[offset + 1] = (byte) (value >>> 16);
		dest[offset + 2] = (byte) (value >>> 8);
		dest[offset + 3] = (byte) value;
		return 4;
	}

	/** Copies length bytes; returns the count copied. */
	public static int copyBytes(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(src, srcOffset, dest, destOffset, length);
		return length;
	}
}
