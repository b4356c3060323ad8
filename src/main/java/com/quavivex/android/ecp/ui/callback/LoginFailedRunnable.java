/*
 * Posted to the UI thread to report a failed login. It passes false to the callback and does
 * nothing when no callback was given.
 */
package com.quavivex.android.ecp.ui.callback;

final class LoginFailedRunnable implements Runnable {

	private final LoginCallback callback;

	private WeiboLoginThread owner;

	LoginFailedRunnable(WeiboLoginThread weiboLoginThread, LoginCallback callback2) {
		owner = weiboLoginThread;
		callback = callback2;
	}

	public final void run() {
		if (callback != null) {
			callback.onLoginResult(false);
		}
	}

}
