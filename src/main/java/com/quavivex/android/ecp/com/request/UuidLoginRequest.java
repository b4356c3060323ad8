/*
 * Login with the uuid that an earlier login's reply gave the user.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * UUID登录
 */
public final class UuidLoginRequest extends AbstractLoginRequest {

	public UuidLoginRequest(ECPUser user, Context context) {
		super(user, context);
	}

	@Override
	protected final String copy() {
		return "<uuid>" + TextUtils.htmlEncode(String.valueOf(user.uuid)) + "</uuid>";
	}
}
