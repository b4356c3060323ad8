/*
 * Encodes written bytes as base64: write packs up to three bytes into the low 24 bits of pending,
 * and flushGroup emits them as four characters, using PAD for missing bytes; close flushes a final
 * partial group first.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream {
	private OutputStream out = null;
	private int lineLength = 0, pending = 0, pendingCount = 0, lineCount = 0;

	private Base64OutputStream(final OutputStream out) {
		this(out, 76);
	}

	public Base64OutputStream(final OutputStream out, final int lineLength) {
		this.out = out;
		this.lineLength = lineLength;
	}

	protected final void flushGroup() throws IOException {
		if (this.pendingCount > 0) {
			// lineCount grows by 4, so a CRLF is inserted only when lineLength is a multiple of 4;
			// a lineLength of zero or less disables breaks.
			if (lineLength > 0 && lineCount == lineLength) {
				out.write("\r\n".getBytes());
				lineCount = 0;
			}

			// Each shift pair keeps one 6-bit slice: the single byte 0x4D gives indices 19 and 16,
			// then two PADs.
			final char b0 = Base642.ALPHABET.charAt(this.pending << 8 >>> 26);
			final char b1 = Base642.ALPHABET.charAt(this.pending << 14 >>> 26);
			final char b2 = this.pendingCount < 2 ? Base642.PAD : Base642.ALPHABET.charAt(this.pending << 20 >>> 26);
			final char b3 = this.pendingCount < 3 ? Base642.PAD : Base642.ALPHABET.charAt(this.pending << 26 >>> 26);

			this.out.write(b0);
			this.out.write(b1);
			this.out.write(b2);
			this.out.write(b3);
			lineCount += 4;
			this.pendingCount = 0;
			this.pending = 0;
		}
	}

	public final void close() throws IOException {
		flushGroup();
		out.close();
	}

	public final void write(int b) throws IOException {
		b &= 0xFF;
		this.pending = this.pending | b << (16 - this.pendingCount * 8);
		++this.pendingCount;
		if (this.pendingCount == 3) {
			flushGroup();
		}
	}
}
