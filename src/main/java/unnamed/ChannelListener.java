package unnamed;

/**
 * What a ChannelHandler signs its requests with (setListener).
 */
public interface ChannelListener {
}
