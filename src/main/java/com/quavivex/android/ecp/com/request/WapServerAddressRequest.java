/*
 * Asks for the WAP server address; it is built without a user, and its body is the inherited plain
 * form with no extra content.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 请求wap服务器地址
 */
public final class WapServerAddressRequest extends XmlRequest {

	public WapServerAddressRequest() {
		super("wap");
		this.sent = true;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildPlain();
	}
	
	@Override
	public final String getPacketName() {
		return "请求wap服务器地址";
	}

}
