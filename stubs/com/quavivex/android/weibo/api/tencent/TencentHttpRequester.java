package com.quavivex.android.weibo.api.tencent;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Tencent OAuth SDK (the sign-in service is not rebuilt here): with no signed-in
 * account every request is refused.
 */
public class TencentHttpRequester {
	public static String request(String url, String method, OAuthParams oauth, List params, List files)
			throws IOException {
		throw new IOException("not signed in");
	}
}
