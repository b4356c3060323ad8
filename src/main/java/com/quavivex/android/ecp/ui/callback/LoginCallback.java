/*
 * Receives the outcome of a Weibo login attempt as a single success flag.
 */
package com.quavivex.android.ecp.ui.callback;

public interface LoginCallback {
	public void onLoginResult(boolean success);
}
