/*
 * Holds the parsing state of one frame as public fields: a mode of STATE_HEADER or STATE_BODY,
 * counters, checksum values and a 65538-byte buffer. refreshContent drops the buffer, and
 * hasContent always returns true.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameState implements ContentController {
	public static final int STATE_HEADER = 0;
	public static final int STATE_BODY = 1;

	public int position; // 当前位置
	public int received;// 已接收的字节数
	public int length; // 帧长度
	public int expected; // Checksum expected
	public int checksum; // Computed checksum
	public boolean escaped;
	public boolean complete;
	public int mode;
	public int flags;
	public int count;

	public ByteBuffer data; // Buffer a frame

	public FrameState() {
		data = ByteBuffer.allocate(65538);
	}
	
	/**
	 * Start a frame
	 */
	private void startFrame(int length) {
		this.length = length;
		position = 0; 
	}

	/**
	 * Goes back to STATE_HEADER and zeroes the counters and checksums; flags, count and data keep
	 * their values.
	 */
	private void reset() {
		mode = STATE_HEADER;
		position = 0; 
		length = 0; 
		checksum = 0;
		escaped = false;
		complete = false;
		expected = 0;
		received = 0;
	}

	@Override
	public final void refreshContent() {
		data = null;
	}

	@Override
	public final boolean hasContent() {
		return true;
	}
	
}
