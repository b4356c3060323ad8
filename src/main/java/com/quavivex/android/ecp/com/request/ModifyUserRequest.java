/*
 * Changes the user's own profile: each of nickname, signature, mobile and email that is not null
 * goes as an escaped attribute of one user element; a null one is left unchanged on the server.
 * The client copies the same non-null values onto the user when the reply succeeds.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 修改用户信息
 */
public final class ModifyUserRequest extends XmlRequest {
	public String nickname;
	public String signature;
	public String mobile;
	public String email;

	public ModifyUserRequest(ECPUser user, String nickname, String signature, String mobile,
			String email) {
		super(user, "modify_user");
		this.nickname = nickname;
		this.signature = signature;
		this.mobile = mobile;
		this.email = email;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder("<user account=\"");
		body.append(TextUtils.htmlEncode(String.valueOf(user.account))).append("\"");
		append(body, "nick", nickname);
		append(body, "sign", signature);
		append(body, "mobile", mobile);
		append(body, "email", email);
		body.append("/>");
		return buildRequest(body.toString());
	}

	private static void append(StringBuilder body, String name, String value) {
		if (value != null) {
			body.append(' ').append(name).append("=\"").append(TextUtils.htmlEncode(value)).append('"');
		}
	}

	@Override
	public final String getPacketName() {
		return "修改用户信息";
	}
}
