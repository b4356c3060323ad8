/*
 * Extends the login request so that the text produced by copy() gains a uuid element holding the
 * user's uuid, appended after everything the superclass copy returns.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 登录时附带上传 UUID
 */
public final class UuidRequest extends LoginRequest {

	/**
	 * The account of a user information request that asks for the user's own information.
	 */
	public static final String SELF_ACCOUNT = "";

	public UuidRequest(ECPUser user, Context context) {
		super(user, context, (byte) 0);
	}
	
	@Override
	protected final String copy() {
		StringBuilder content = new StringBuilder();
		content.append(super.copy());

		content.append("<uuid>");
				content.append(user.uuid);
		content.append("</uuid>");
		return content.toString();
	}

}
