package unnamed;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

/**
 * Mode flags are single bits combined with OR. FLAG_READ_WRITE is 0x03, and adding FLAG_CREATE and
 * FLAG_TRUNCATE gives 0x0F. getMode reports the mode as an int.
 */
public abstract interface StreamAccess extends StreamHandle {

	/** Open this stream for reading */
	public static final int FLAG_READ = 0x01;

	/** Open this stream for writing */
	public static final int FLAG_WRITE = 0x02;

	/** Open this stream for both reading and writing */
	public static final int FLAG_READ_WRITE = FLAG_READ | FLAG_WRITE;

	/** Create this stream if it doesn't exist */
	public static final int FLAG_CREATE = 0x04;

	/** Truncate this stream if it exists */
	public static final int FLAG_TRUNCATE = 0x08;

	/**
	 * Open this stream.
	 * 
	 * @param name
	 *            stream name
	 * @return true if stream is opened successfully, false otherwise
	 * @throws IOException
	 *             if there is error occurs when open the stream
	 */
	public abstract boolean open(String name, int mode)
			throws IOException;

	/**
	 * Check if the stream is opened for reading.
	 * 
	 * @return true if the stream is opened for reading, false otherwise
	 */
	public abstract boolean isReadable();

	/**
	 * Check if the stream is opened for writing.
	 * 
	 * @return true if the stream is opened for writing, false otherwise
	 * @throws ClosedChannelException
	 *             if the stream is closed
	 */
	public abstract boolean isWritable() throws ClosedChannelException;

	/**
	 * Get the open mode.
	 * 
	 * @return the open mode
	 */
	public abstract int getMode();
}
