package com.quavivex.android.weibo.api.tencent;

/**
 * Stand-in for the Tencent OAuth SDK (the sign-in service is not rebuilt here): the app's and the
 * user's keys of a request.
 */
public class OAuthParams {
	public String consumerKey;
	public String consumerSecret;
	public String token;
	public String tokenSecret;
}
