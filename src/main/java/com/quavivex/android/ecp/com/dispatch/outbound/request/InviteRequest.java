/*
 * Answers an invitation into a group ("ansaddgm"): the group the ticket names, the inviter
 * (escaped) and the answer type go as attributes of one group element.
 */
package com.quavivex.android.ecp.com.dispatch.outbound.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 应答群邀请
 */
public final class InviteRequest extends XmlRequest {
	private String invitor;
	private String ticketId;
	private String type;

	public InviteRequest(ECPUser user, String invitor, String ticketId, String type) {
		super(user, "ansaddgm");
		this.invitor = invitor;
		this.ticketId = ticketId;
		this.type = type;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<group type=\"" + type + "\" gid=\"" + ticketId + "\" gowner=\""
				+ TextUtils.htmlEncode(String.valueOf(invitor)) + "\"></group>");
	}

	@Override
	public final String getPacketName() {
		return "应答群邀请";
	}
}
