package unnamed;

/**
 * Per-connection state that a PlaybackSession stage keeps between calls, e.g. the partly read
 * frame of ChunkedMessageCodec.
 */
public class EventContext {

	public Object attachment;
}
