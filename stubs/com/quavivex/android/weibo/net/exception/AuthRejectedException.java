package com.quavivex.android.weibo.net.exception;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): a failed step of the token exchange.
 */
public class AuthRejectedException extends Exception {
	public AuthRejectedException(String message) {
		super(message);
	}
}
