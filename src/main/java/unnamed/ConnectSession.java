package unnamed;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * The socket of one connection that SocketConnectRequest opens: the non-blocking channel, the
 * selector and key it waits on, and when the connect started.
 */
public final class ConnectSession implements StreamAccess {

	public SocketChannel channel;
	public Selector selector;
	public SelectionKey selectionKey;
	public long startTime;
	public volatile boolean closed;

	public ConnectSession(SelectorSource source) {
		this.selector = source.getSelector();
	}

	@Override
	public boolean open(String name, int mode) throws IOException {
		return channel != null && channel.isOpen();
	}

	@Override
	public boolean isReadable() {
		return !closed && channel != null && channel.isConnected();
	}

	@Override
	public boolean isWritable() throws ClosedChannelException {
		if (closed) {
			throw new ClosedChannelException();
		}
		return channel != null && channel.isConnected();
	}

	@Override
	public int getMode() {
		return FLAG_READ_WRITE;
	}

	@Override
	public void close(boolean closeNow) throws IOException {
		closed = true;
		if (selectionKey != null) {
			selectionKey.cancel();
			selectionKey = null;
		}
		if (channel != null) {
			channel.close();
		}
	}
}
