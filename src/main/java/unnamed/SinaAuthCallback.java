package unnamed;

import android.content.Context;

/**
 * The callback of the Sina weibo sign-in that the binding pages start through ShareSdk.
 */
public class SinaAuthCallback implements AuthCallback {
	/** Redirect address handed to the sign-in; empty until a server is configured. */
	public static String serverUrl = "";

	final Context context;

	public SinaAuthCallback(Context context) {
		this.context = context;
	}
}
