/*
 * Subscribes to status updates for one group. The body is a self-closing sb element with the group
 * id and an expires attribute that is always 7200, since nothing else sets it. The inherited sent
 * flag is set at construction.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 订阅群组状态
 */
public final class GroupSubscribeRequest extends XmlRequest {

	private String groupId;
	
	public GroupSubscribeRequest(ECPUser user, String groupId) {
		super(user, "groupsubscribe");
		this.groupId = groupId;
		
		sent = true;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		body.append("<sb groupid=\"");
		body.append(groupId);
		body.append("\" expires=\"7200\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "订阅群组状态";
	}

}
