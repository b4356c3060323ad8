package com.quavivex.android.weibo;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): the
 * shared flow, its consumer and the text being shared.
 */
public class ShareUrls {
	public static final OAuthFlow oauthFlow = new OAuthFlow();
	public static final ShareConsumer consumer = new ShareConsumer();
	public static String shareContent;
}
