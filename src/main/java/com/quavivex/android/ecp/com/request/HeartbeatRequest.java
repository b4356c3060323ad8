/*
 * Sends a heartbeat; the body is the inherited plain form, and unlike its siblings the class and
 * getPacketName may be overridden, while buildBody stays final.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 心跳包
 */
public class HeartbeatRequest extends XmlRequest {

	public HeartbeatRequest(ECPUser user) {
		super(user, "heartbeat");
		this.sent = true;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public String getPacketName() {
		return "心跳";
	}

	
}
