package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Sina weibo share/sign-in SDK, which is not rebuilt here: it keeps the key and
 * redirect address it is given, and authorize signs nobody in (the callback hears nothing).
 */
public final class ShareSdk {
	private static final ShareSdk instance = new ShareSdk();
	private static String appKey;
	private static String appSecret;
	private String serverUrl;

	public static ShareSdk getInstance() {
		return instance;
	}

	public static void init(String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public void setServerUrl(String url) {
		serverUrl = url;
	}

	public void authorize(Activity activity, AuthCallback callback) {
	}
}
