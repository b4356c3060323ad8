/*
 * Computes a table-driven, bit-reflected 32-bit checksum. buildTable must run before
 * computeChecksum, since until then every entry of crcTable is zero. Helpers convert signed bytes
 * and ints into unsigned values.
 */
package unnamed;

import com.quavivex.android.ecp.com.util.Base64Encoder;

/**
 * CRC32 校验码计算
 */
public final class Crc32 {

	private long[] crcTable = new long[256];

	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255.
	 */
	private static int toUnsigned(byte b) {
		if (b < 0) {
			return (256 + (int) b);
		} else {
			return (int) b;
		}
	}

	/**
	 * Reverses the low size bits of n, e.g. n=1, size=8 gives 128, because bit 0 moves to bit 7.
	 */
	private static int reverseBits(long n, byte size) {
		int x = 0;
		byte i;
		for (i = 1; i < size + 1; i++) {
			if ((1 & n) != 0) {
				x = x | (1 << (size - i));
			}
			n = n >> 1;
		}
		return x;
	}

	/**
	 * Widens an int as unsigned, e.g. -1 becomes 4294967295.
	 */
	private static long toUnsignedLong(int value) {
		if (value < 0) {
			return (0xFFFFFFFFL & value);
		} else {
			return value;
		}
	}

	/**
	 * Reads four bytes little-endian: bytes {1,0,0,0} at offset 0 give 1.
	 */
	public static int readInt(byte[] byte01, int offset) {
		int address = 0;

		address = toUnsigned(byte01[offset + 3]) << 24
				| toUnsigned(byte01[offset + 2]) << 16
				| toUnsigned(byte01[offset + 1]) << 8
				| toUnsigned(byte01[offset]);

		return address;

	}

	private static void checkByUinCode(String[] args) {

		Crc32 crc = new Crc32();
		crc.buildTable();

		byte[] data = new byte[14];
		System.arraycopy("测试1234567890".getBytes(), 0, data, 0, 14);
		int checksum = crc.computeChecksum(data, 14);

		System.out.println(checksum);

		final byte[] uinBuf = { 1, 2, 3, 4, 5, 6, 7, 8 };

		new Base64Encoder();

		byte[] bf = new byte[12];

		System.arraycopy("9JxFqe4_OMw~".getBytes(), 0, bf, 0, 12);

		Base64Encoder.decode(bf);

	}

	/**
	 * For each byte value it reflects the input, runs eight most-significant-bit-first shift/XOR
	 * steps with the constant, then reflects the 32-bit result, which yields the table for
	 * right-shifting processing.
	 */
	public final void buildTable() {
		int[] lookupTable = new int[256];
		for (int i = 0; i <= 255; i++) {
			int currentValue = reverseBits(i, (byte) 8);
			currentValue = currentValue << 24;

			// Bytewise calculation
			for (int j = 0; j < 8; j++) {
				if ((currentValue & 0x80000000) != 0) {
					currentValue = (currentValue << 1) ^ 0xAACA51AB;
				} else {
					currentValue = (currentValue << 1);
				}
			}
			currentValue = reverseBits(currentValue, (byte) 32);
			lookupTable[i] = currentValue;
		}

		for (int i = 0; i <= 255; i++) {
			crcTable[i] = toUnsignedLong(lookupTable[i]);
		}
	}

	/**
	 * The register starts at all ones and is inverted at the end. If length exceeds the array, the
	 * loop stops at the first bad index and returns the value computed so far.
	 */
	public final int computeChecksum(byte[] wrkBytes, int length) {
		long currentValue = 0xFFFFFFFFL;
		int i = length;
		while (i-- > 0) {
			int wrkInteger = (int) (currentValue & 0xFF);

			try {
				// The index counts up from 0 while i counts down.
				wrkInteger = wrkInteger ^ toUnsigned(wrkBytes[length - i - 1]);

				// XOR and shift
				currentValue = crcTable[wrkInteger] ^ (currentValue >> 8);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				break;
			}
		}
		return (int) (currentValue ^ 0xFFFFFFFFL);
	}

}
