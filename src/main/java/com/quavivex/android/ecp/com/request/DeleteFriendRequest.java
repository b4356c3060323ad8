/*
 * Builds the delroster request, which sends the escaped contact id as the did attribute of one
 * roster element inside the req wrapper.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * @描述：删除好友
 */
public final class DeleteFriendRequest extends XmlRequest {
	private String friendId;

	private DeleteFriendRequest(ECPUser user) {
		super(user, "delroster");
	}

	public DeleteFriendRequest(ECPUser user, String friendId) {
		this(user);
		this.friendId = friendId;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		body.append("<roster did=\"").append(escapeXml(friendId)).append("\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "删除好友";
	}

	/**
	 * Escapes quotes and markup characters with htmlEncode; null is returned as null and appended
	 * as "null".
	 */
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

}
