/*
 * Receive state that ChunkedMessageCodec keeps on an EventContext: fill counts the current frame's
 * bytes taken so far, and data buffers them (65535 bytes).
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PacketBuffer implements ContentController {
	public int fill; // Fill level
	public ByteBuffer data; // Read buffer
	{
		data = ByteBuffer.allocate(65535);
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
