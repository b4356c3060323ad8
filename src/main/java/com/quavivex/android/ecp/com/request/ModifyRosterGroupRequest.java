/*
 * Builds the body of a request that renames an existing friend group. It writes the same gid and
 * name attributes as group creation, escaped, inside one self-closing group element. Only the
 * string passed to XmlRequest by the private constructor tells the two requests apart, and the
 * public constructor always runs it first.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 修改好友分组
 */
public final class ModifyRosterGroupRequest extends XmlRequest {

	private String groupId;
	private String groupName;
	
	private ModifyRosterGroupRequest(ECPUser user) {
		super(user, "modgroup");
	}
	
	public ModifyRosterGroupRequest(ECPUser user, String groupId, String groupName) {
		this(user);
		this.groupId = groupId;
		this.groupName = groupName;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<group gid=\"").append(escapeXml(groupId));
		content.append("\" name=\"").append(escapeXml(groupName));
		content.append("\"/>");
		return buildRequest(content.toString());
	}

	/**
	 * Entity-encodes the XML special characters so a group name holding quotes or angle brackets
	 * stays inside its attribute; for example O'Hara becomes O&apos;Hara, and null stays null.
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
		return "修改好友分组";
	}

}
