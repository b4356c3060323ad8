/*
 * Deletes one group. The body is a group element whose gid attribute holds the id as given,
 * unescaped, written with an explicit closing tag, and the inherited buildRequest wraps it.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 删除群组
 */
public final class DeleteGroupRequest extends XmlRequest {

	private String groupId;

	public DeleteGroupRequest(ECPUser user, String groupId) {
		super(user, "delgm");
		this.groupId = groupId;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<group gid=\"").append(groupId);
		content.append("\">");
		content.append("</group>");
		return buildRequest(content.toString());
	}

	@Override
	public final String getPacketName() {
		return "删除群组";
	}

}
