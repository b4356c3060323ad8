package com.quavivex.android.weibo.net.exception;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): a failed step of the token exchange.
 */
public class AuthCommunicationException extends Exception {
	public AuthCommunicationException(String message) {
		super(message);
	}
}
