/*
 * Decodes base64 text from the wrapped stream: each four-character group becomes up to three bytes
 * in buffer, which read hands out one at a time through position. Line breaks are skipped, and any
 * other character that is neither in Base642.ALPHABET nor PAD throws IOException. A padded group
 * sets eof, so read returns -1 once that group's bytes are used.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends InputStream {
	private InputStream in;
	private boolean eof = false;
	private int position = 0;
	private int[] buffer;

	public Base64InputStream(final InputStream in) {
		this.in = in;
	}

	/**
	 * Decodes one group like read does, except that after a padded group any further byte, even a
	 * line break, is rejected.
	 */
	private void fillBuffer() throws IOException {
		char[] group = new char[4];
		int count = 0;

		while (true) {
			int c = in.read();
			if (c == -1) {
				if (count != 0) {
					throw new IOException("Bad base64 stream");
				}
				buffer = new int[0];
				eof = true;
				return;
			}

			char ch = (char) c;
			if (Base642.ALPHABET.indexOf(ch) != -1 || ch == Base642.PAD) {
				group[count++] = ch;
			} else if (ch != '\r' && ch != '\n') {
				throw new IOException("Bad base64 stream");
			}

			if (count >= 4) {
				break;
			}
		}

		boolean padded = false;
		for (int i = 0; i < 4; i++) {
			if (group[i] != Base642.PAD) {
				if (padded) {
					throw new IOException("Bad base64 stream");
				}
			} else if (!padded) {
				padded = true;
			}
		}

		int outCount;
		if (group[3] != Base642.PAD) {
			outCount = 3;
		} else {
			if (in.read() != -1) {
				throw new IOException("Bad base64 stream");
			}
			eof = true;
			if (group[2] != Base642.PAD) {
				outCount = 2;
			} else {
				outCount = 1;
			}
		}

		int bits = 0;
		for (int i = 0; i < 4; i++) {
			if (group[i] != Base642.PAD) {
				bits |= Base642.ALPHABET.indexOf(group[i]) << ((3 - i) * 6);
			}
		}

		buffer = new int[outCount];
		for (int i = 0; i < outCount; i++) {
			buffer[i] = 0xFF & (bits >>> ((2 - i) * 8));
		}
	}

	public final void close() throws IOException {
		this.in.close();
	}

	public final int read() throws IOException {
		int outCount;
		if (this.buffer == null || position == buffer.length) {
			if (eof) {
				return -1;
			}
			char[] group = new char[4];
			int count = 0;

			while (true) {
				int c = in.read();
				if (c == -1) {
					if (count != 0) {
						throw new IOException("Bad base64 stream");
					}
					this.buffer = new int[0];
					eof = true;
					break;
				}

				char ch = (char) c;
				if (Base642.ALPHABET.indexOf(ch) != -1 || ch == Base642.PAD) {
					group[count++] = ch;
				} else if (ch != '\r' && ch != '\n') {
					throw new IOException("Bad base64 stream");
				}

				if (count >= 4) {
					// After the first pad every later character must be a pad, so QQ=Q throws
					// while QQ== passes.
					boolean padded = false;
					for (int i = 0; i < 4; i++) {
						if (group[i] != Base642.PAD) {
							if (padded) {
								throw new IOException("Bad base64 stream");
							}
						} else if (!padded) {
							padded = true;
						}
					}

					if (group[3] != Base642.PAD) {
						outCount = 3;
					} else {
						// Only line breaks may follow a padded group; anything else throws.
						int next = in.read();
						while (next == '\r' || next == '\n') {
							next = in.read();
						}
						if (next != -1) {
							throw new IOException("Bad base64 stream");
						}
						eof = true;
						if (group[2] != Base642.PAD) {
							outCount = 2;
						} else {
							outCount = 1;
						}
					}

					// Character i's alphabet index lands at bit (3 - i) * 6 of a 24-bit value:
					// indices 0, 1, 2, 3 give 0x001083, split below into bytes 0x00, 0x10 and
					// 0x83.
					int bits = 0;
					for (int i = 0; i < 4; i++) {
						if (group[i] != Base642.PAD) {
							bits |= Base642.ALPHABET.indexOf(group[i]) << ((3 - i) * 6);
						}
					}

					this.buffer = new int[outCount];
					for (int i = 0; i < outCount; i++) {
						this.buffer[i] = 0xFF & (bits >>> ((2 - i) * 8));
					}
					break;
				}
			}

			// Input ended cleanly between groups: buffer returns to null and eof is set, so later
			// calls also return -1.
			if (this.buffer.length == 0) {
				this.buffer = null;
				return -1;
			}

			this.position = 0;
		}

		// Bytes are masked to 0-255, so one can never be mistaken for the -1 end marker.
		return this.buffer[this.position++];
	}
}
