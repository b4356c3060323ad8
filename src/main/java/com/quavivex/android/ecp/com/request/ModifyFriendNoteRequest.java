/*
 * Builds the body of a request that sets the name a user shows for one friend. The constructor
 * stores the friend id and the new name. buildBody writes them, escaped, as the mid and name
 * attributes of one roster element and passes it to the inherited buildRequest. The private
 * constructor only fixes the string handed to XmlRequest, so every public instance shares it.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 修改好友备注
 */
public final class ModifyFriendNoteRequest extends XmlRequest {

	private String friendId;
	private String note;
	
	private ModifyFriendNoteRequest(ECPUser user) {
		super(user, "moddisname");
	}
	
	public ModifyFriendNoteRequest(ECPUser user, String friendId, String note) {
		this(user);
		this.friendId = friendId;
		this.note = note;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<roster mid=\"").append(escapeXml(friendId));
		content.append("\" name=\"").append(escapeXml(note));
		content.append("\"/>");
		return buildRequest(content.toString());
	}

	/**
	 * Replaces the five XML special characters with entities so a value cannot close the quoted
	 * attribute early; for example Tom "T" becomes Tom &quot;T&quot;, and a null value passes
	 * through as null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	@Override
	public final String getPacketName() {
		return "修改好友备注";
	}

}
