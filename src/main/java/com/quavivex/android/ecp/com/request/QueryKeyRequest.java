/*
 * Asks the server, before login, for the phone number and key that belong to a key.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 密钥查询请求
 */
public final class QueryKeyRequest extends XmlRequest {
	private String key;

	public QueryKeyRequest(String key) {
		super("query_key");
		this.key = key;
		sent = true;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<key>" + TextUtils.htmlEncode(String.valueOf(key)) + "</key>");
	}

	@Override
	public final String getPacketName() {
		return "密钥查询";
	}
}
