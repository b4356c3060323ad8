/*
 * Logs the user out; the body is the inherited plain form, and the constructor sets the inherited
 * sent flag before anything else can run on the request.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 用户登出
 */
public final class LogoutRequest extends XmlRequest {

	public LogoutRequest(ECPUser user) {
		super(user, "logout");
		this.sent = true;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public final String getPacketName() {
		return "登出";
	}

}
