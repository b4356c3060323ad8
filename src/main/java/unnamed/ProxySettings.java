package unnamed;

/**
 * The process-wide proxy settings HttpUtil drops when the network has no proxy.
 */
public final class ProxySettings {
	private ProxySettings() {
	}

	/**
	 * Removes the HTTPS proxy properties (HttpUtil removes the HTTP ones itself).
	 */
	public static void clear() {
		System.getProperties().remove("https.proxyHost");
		System.getProperties().remove("https.proxyPort");
	}
}
