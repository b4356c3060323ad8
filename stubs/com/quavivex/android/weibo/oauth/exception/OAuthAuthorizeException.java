package com.quavivex.android.weibo.oauth.exception;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): a failed step of the authorization.
 */
public class OAuthAuthorizeException extends Exception {
	public OAuthAuthorizeException(String message) {
		super(message);
	}
}
