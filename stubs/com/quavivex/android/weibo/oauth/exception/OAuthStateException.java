package com.quavivex.android.weibo.oauth.exception;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): a failed step of the authorization.
 */
public class OAuthStateException extends Exception {
	public OAuthStateException(String message) {
		super(message);
	}
}
