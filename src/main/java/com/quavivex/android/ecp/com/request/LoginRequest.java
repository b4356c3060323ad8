/*
 * Login with the user's account and password.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 帐号密码登录
 */
public class LoginRequest extends AbstractLoginRequest {

	public LoginRequest(ECPUser user, Context context) {
		super(user, context);
	}

	public LoginRequest(ECPUser user, Context context, byte variant) {
		super(user, context, variant);
	}

	@Override
	protected String copy() {
		return "<user account=\"" + TextUtils.htmlEncode(String.valueOf(user.account))
				+ "\" password=\"" + TextUtils.htmlEncode(String.valueOf(user.password)) + "\"/>";
	}
}
