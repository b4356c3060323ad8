package unnamed;

import android.os.Build;

/**
 * The client's version and the device's brand, model and platform, as the requests report them,
 * and the proxy the HTTP requests go through.
 */
public final class ClientInfo {

	public static String brand;
	public static String model;
	public static String platform;

	private static volatile boolean active;

	static {
		refresh();
	}

	private ClientInfo() {
	}

	/** Reads the device's brand, model and platform again. */
	public static void refresh() {
		brand = Build.BRAND;
		model = Build.MODEL;
		platform = "Android " + Build.VERSION.RELEASE;
	}

	/** The client version, e.g. "2.0.35.0". */
	public static String getVersionName() {
		return ServerConfig.CLIENT_VERSION;
	}

	/** The build number, the third part of the client version. */
	public static String getSvnVersion() {
		String[] parts = ServerConfig.CLIENT_VERSION.split("\\.");
		return parts.length > 2 ? parts[2] : ServerConfig.CLIENT_VERSION;
	}

	public static String getVersionType() {
		return "";
	}

	@SuppressWarnings("deprecation")
	public static String getProxyHost() {
		return android.net.Proxy.getDefaultHost();
	}

	@SuppressWarnings("deprecation")
	public static int getProxyPort() {
		return android.net.Proxy.getDefaultPort();
	}

	public static boolean isActive() {
		return active;
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}
}
