package com.quavivex.android.weibo;

import com.quavivex.android.base.util.FlagText;
import com.quavivex.android.upload.AccessToken;

/**
 * Stand-in for the Sina weibo client (its sign-in service is not rebuilt here): xAuth signs
 * nobody in, so no token comes back, and a post without a token fails.
 */
public class WeiboClient {
	private String accessToken;
	private String accessSecret;

	public WeiboClient() {
	}

	public WeiboClient(String consumerKey, String consumerSecret) {
	}

	public void setCredentials(String userName, String password) {
	}

	/** The access token of the credentials: null, not signed in. */
	public AccessToken xAuth() {
		return null;
	}

	public void setAccessToken(String token, String tokenSecret) {
		accessToken = token;
		accessSecret = tokenSecret;
	}

	public FlagText publishStatus(String text) {
		return new FlagText(false, "not signed in");
	}

	/** Posts a picture with a text: fails, not signed in. */
	public FlagText uploadPicture(String text, String path) {
		return new FlagText(false, "not signed in");
	}

	public FlagText follow(String uid) {
		return new FlagText(false, "not signed in");
	}
}
