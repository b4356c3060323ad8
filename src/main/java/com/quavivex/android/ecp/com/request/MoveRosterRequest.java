/*
 * Moves a friend between groups. It records the current group, name and index and the new ones,
 * along with ready-made inner content. buildBody writes the six values as escaped attributes of a
 * roster element, places the content inside unchanged, and wraps the result with the inherited
 * buildRequest. The constructor normalises two values before anything is built.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;
import unnamed.StringUtils;

/**
 * 移动好友
 */
public final class MoveRosterRequest extends XmlRequest {

	private String currentGroupId;
	private String currentName;
	private String currentIndex;
	
	private String newGroupId;
	private String newName;
	private String newIndex;
	
	private String content12;

	private MoveRosterRequest(ECPUser user) {
		super(user, "moveroster");
	}

	/**
	 * 
	 * @param user
	 * @param currentGroupId
	 * @param currentName
	 * @param currentIndex
	 * @param newGroupId
	 * @param newName
	 * @param content12 roster 节点内容
	 * @param newIndex 新分组为空时不使用
	 */
	public MoveRosterRequest(ECPUser user, String currentGroupId, String currentName,
			String currentIndex,
			String newGroupId, String newName, String content12, String newIndex) {
		this(user);
		this.currentGroupId = currentGroupId;
		// A null current group becomes an empty string.
		if (currentGroupId == null) {
			this.currentGroupId = "";
		}
		this.currentName = currentName;
		this.currentIndex = currentIndex;
		
		this.newGroupId = newGroupId;
		this.newName = newName;
		// The new index is kept only when a new group id is given; for a new group id of null or
		// "", newIndex is stored as "" whatever the caller passed.
		if (StringUtils.isEmpty(this.newGroupId)) {
			this.newIndex = "";
		} else {
			this.newIndex = newIndex;
		}
		
		this.content12 = content12;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
			content.append("<roster current_gid=\"").append(escapeXml(currentGroupId));
			content.append("\" current_name=\"").append(escapeXml(currentName));
			content.append("\" current_indexid=\"").append(escapeXml(currentIndex));
			content.append("\" new_gid=\"").append(escapeXml(newGroupId));
			content.append("\" new_name=\"").append(escapeXml(newName));
			content.append("\" new_indexid=\"").append(escapeXml(newIndex));
			content.append("\">");
			// content12 is inserted unescaped, so the caller must supply well-formed XML for the
			// inside of the roster element.
			content.append(content12);
			content.append("</roster>");
		return buildRequest( content.toString());
	}

	/**
	 * Escapes the XML special characters in each attribute value, so a name such as A<B becomes
	 * A&lt;B; a null newName or currentIndex passes through as null.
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
		return "移动好友";
	}

}
