package com.quavivex.android.weibo.api.tencent;

/**
 * Stand-in for the Tencent OAuth SDK (the sign-in service is not rebuilt here): one request
 * parameter.
 */
public class RequestParam {
	public final String name;
	public final String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
