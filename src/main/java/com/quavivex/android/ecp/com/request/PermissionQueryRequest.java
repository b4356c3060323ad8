/*
 * Queries the user's permissions; the body is the inherited plain form with nothing added, and the
 * inherited sent flag is set at construction.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 获取用户权限
 */
public final class PermissionQueryRequest extends XmlRequest{
	public PermissionQueryRequest(ECPUser user) {
		super(user, "permissionquery");
		this.sent = true;
	}
	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public final String getPacketName() {
		return "用户权限";
	}
}
