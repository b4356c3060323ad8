package unnamed;

/**
 * Settings of the service's network requests: timeout is the time, in seconds, a request waits
 * for its reply.
 */
public final class NetworkOptions {
	public int timeout;

	public NetworkOptions(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * The timeout the service's requests use (20 s).
	 */
	public static NetworkOptions defaultOptions() {
		return new NetworkOptions(20);
	}
}
