/*
 * A login request whose copy() returns a key element with the user's key phone as its attribute
 * and the key value as its text; the two-argument constructor passes variant 0.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 带手机号的密钥请求
 */
public final class PhoneKeyRequest extends AbstractLoginRequest {

	public PhoneKeyRequest(ECPUser user,Context context) {
		super(user,context,(byte) 0);
	}

	public PhoneKeyRequest(ECPUser user,Context context,byte variant) {
		super(user,context,variant);
	}

	@Override
	protected final String copy() {

		StringBuilder body = new StringBuilder();
		body.append("<key ").append("phone=\"")
				.append(user.keyPhone).append("\">")
				.append(user.keyValue).append("</key>");

		return body.toString();
	}
}
