/*
 * Reports a login outcome on the UI thread. Success is true exactly when an access token was
 * obtained, and nothing happens when the callback is null.
 */
package com.quavivex.android.ecp.ui.callback;

import com.quavivex.android.upload.AccessToken;

final class LoginResultRunnable implements Runnable {

	private final LoginCallback callback;

	private final AccessToken token;

	private WeiboLoginThread owner;

	LoginResultRunnable(WeiboLoginThread weiboLoginThread, LoginCallback callback2,
			AccessToken accessToken) {
		owner = weiboLoginThread;
		callback = callback2;
		token = accessToken;
	}

	public final void run() {
		if (callback != null) {
			callback.onLoginResult(token != null);
		}
	}

}
