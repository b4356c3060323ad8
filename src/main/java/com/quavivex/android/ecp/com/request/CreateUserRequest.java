/*
 * Registers a new user before login: login name, password, name, mobile number and address go as
 * escaped attributes of one user element.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 注册用户
 */
public final class CreateUserRequest extends XmlRequest {
	private String loginName;
	private String password;
	private String name;
	private String mobile;
	private String address;

	public CreateUserRequest(String loginName, String password, String name, String mobile,
			String address, Context context) {
		super("create_user");
		this.loginName = loginName;
		this.password = password;
		this.name = name;
		this.mobile = mobile;
		this.address = address;
		sent = true;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder("<user account=\"").append(escape(loginName));
		body.append("\" password=\"").append(escape(password));
		body.append("\" name=\"").append(escape(name));
		body.append("\" mobile=\"").append(escape(mobile));
		body.append("\" address=\"").append(escape(address)).append("\"/>");
		return buildRequest(body.toString());
	}

	private static String escape(String value) {
		return TextUtils.htmlEncode(value == null ? "" : value);
	}

	@Override
	public final String getPacketName() {
		return "注册用户";
	}
}
