/*
 * Downloads the changes of the personal address book ("pabsyncget"); the body is the plain
 * request form.
 */
package com.quavivex.android.ecp.com.dispatch.outbound.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 同步个人通讯录
 */
public final class SyncRequest extends XmlRequest {

	public SyncRequest(ECPUser user) {
		super(user, "pabsyncget");
	}

	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public final String getPacketName() {
		return "同步个人通讯录";
	}
}
