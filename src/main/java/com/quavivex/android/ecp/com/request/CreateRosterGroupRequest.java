/*
 * Builds the body of a request that creates a friend group from a caller-chosen id and name. Both
 * values are escaped and written as the gid and name attributes of a single group element, which
 * the inherited buildRequest wraps. The private constructor fixes the string given to XmlRequest,
 * and the public one fills the two fields after it.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 创建好友分组
 */
public final class CreateRosterGroupRequest extends XmlRequest {

	private String groupId;
	private String groupName;
	
	private CreateRosterGroupRequest(ECPUser user) {
		super(user, "creatgroup");
	}
	
	public CreateRosterGroupRequest(ECPUser user, String groupId,
			String groupName) {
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
	 * Each special character becomes its entity and every other character is copied, so a&b<c
	 * becomes a&amp;b&lt;c; the builder starts at the input length because the output is never
	 * shorter.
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
		return "创建好友分组";
	}
	
}
