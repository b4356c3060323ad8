package com.quavivex.android.weibo;

import com.quavivex.android.base.util.FlagText;

/**
 * Stand-in for the Tencent weibo client (its sign-in service is not rebuilt here): a share without
 * a signed-in account fails.
 */
public class TencentWeiboShare {
	private String accessToken;
	private String accessSecret;

	public void setAccessToken(String token, String tokenSecret) {
		accessToken = token;
		accessSecret = tokenSecret;
	}

	public FlagText share(String text) {
		return new FlagText(false, "not signed in");
	}
}
