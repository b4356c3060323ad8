package com.quavivex.android.weibo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): the
 * shared flow, its consumer and the text being shared, and the page of each platform that shares
 * that text (the platform's own share page, given the text as a parameter).
 */
public class ShareUrls {
	public static final OAuthFlow oauthFlow = new OAuthFlow();
	public static final ShareConsumer consumer = new ShareConsumer();
	public static String shareContent;

	public static String getSinaUrl() {
		return shareUrl("weibo.com");
	}

	public static String getTencentUrl() {
		return shareUrl("t.qq.com");
	}

	public static String getHappyNetUrl() {
		return shareUrl("kaixin001.com");
	}

	public static String getRenrenUrl() {
		return shareUrl("renren.com");
	}

	public static String getNeteasyUrl() {
		return shareUrl("t.163.com");
	}

	private static String shareUrl(String host) {
		String text = shareContent == null ? "" : shareContent;
		try {
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return "http://" + host + "/share?content=" + text;
	}
}
