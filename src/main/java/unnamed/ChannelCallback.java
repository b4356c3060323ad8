package unnamed;

/**
 * How a ChannelHandler puts the signature into a request (setCallback).
 */
public interface ChannelCallback {
}
