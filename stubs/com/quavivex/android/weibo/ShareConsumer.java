package com.quavivex.android.weibo;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): the
 * tokens of the share flow. Nothing signs in, so they stay null.
 */
public class ShareConsumer {
	private String key;
	private String secret;
	private String qqAuthUrl;
	private String sinaAuthUrl;

	public String getKey() {
		return key;
	}

	public String getSecret() {
		return secret;
	}

	public String getQqAuthUrl() {
		return qqAuthUrl;
	}

	public String getSinaAuthUrl() {
		return sinaAuthUrl;
	}
}
