/*
 * Downloads the personal address book ("pabget"); the body is the plain request form.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 下载个人通讯录
 */
public final class GetPabRequest extends XmlRequest {

	public GetPabRequest(ECPUser user) {
		super(user, "pabget");
	}

	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public final String getPacketName() {
		return "下载个人通讯录";
	}
}
