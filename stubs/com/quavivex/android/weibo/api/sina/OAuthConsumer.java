package com.quavivex.android.weibo.api.sina;

import org.apache.http.client.methods.HttpPost;

/**
 * Stand-in for the Sina OAuth signer (the sign-in service is not rebuilt here): it keeps the keys
 * and adds no signature, so the platform refuses the request.
 */
public class OAuthConsumer {
	private final String consumerKey;
	private final String consumerSecret;
	private String token;
	private String tokenSecret;

	public OAuthConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void setTokenWithSecret(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public void sign(HttpPost request) {
	}
}
