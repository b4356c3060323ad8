package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Sina weibo sign-in (the platform's OAuth service), which is not rebuilt here:
 * authorize answers at once that the account is not signed in.
 */
public final class WeiboAuthorizer {
	public static final int NOT_SIGNED_IN = -1;

	public final void authorize(Activity activity, ApiListener listener) {
		listener.onFailure(NOT_SIGNED_IN, "not signed in");
	}
}
