/*
 * Removes one member from a group: the group id, the group owner (escaped) and the member's
 * roster id go as attributes of one group element.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 删除群成员
 */
public final class DeleteGroupMemberRequest extends XmlRequest {
	private String groupId;
	private String groupOwner;
	private String rosterId;

	public DeleteGroupMemberRequest(ECPUser user, String groupId, String groupOwner, String rosterId) {
		super(user, "delgmmber");
		this.groupId = groupId;
		this.groupOwner = groupOwner;
		this.rosterId = rosterId;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<group gid=\"" + groupId + "\" gowner=\""
				+ TextUtils.htmlEncode(String.valueOf(groupOwner)) + "\" rosterid=\"" + rosterId
				+ "\"></group>");
	}

	@Override
	public final String getPacketName() {
		return "删除群成员";
	}
}
