/*
 * Builds the modgm request that changes a group's attributes. The constructor sets only the id and
 * name; bulletin, subject and display name start as null. buildBody writes an optional attribute
 * only when its field is non-null, so those three are left out unless set.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 *群组属性修改请求
 */
public final class ModifyGroupRequest extends XmlRequest {
	public String groupId;
	public String groupName;
	private String bulletin;
	private String subject;
	private String dispName;

	public ModifyGroupRequest(ECPUser user,String gid,String gname) {
		super(user, "modgm");
		this.groupId = gid;
		this.groupName = gname;
		this.bulletin = null;
		this.subject = null;
		this.dispName = null;
	}

	@Override
	protected final String buildBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("<group ");
		// Each optional attribute starts by closing the previous value's quote, so the tag stays
		// well formed: gid 7 with gname A gives <group gid="7" gname="A"></group>.
		sb.append("gid").append("=\"").append(escapeXml(groupId));
		if (groupName != null) {
			sb.append("\" gname=\"").append(escapeXml(groupName));
		}
		if (bulletin != null) {
			sb.append("\" bulletin=\"").append(escapeXml(bulletin));
		}
		if (subject != null) {
			sb.append("\" subject=\"").append(escapeXml(subject));
		}
		if (dispName != null) {
			sb.append("\" dispname=\"").append(escapeXml(dispName));
		}
		sb.append("\">");
		sb.append("</group>");

		return buildRequest(sb.toString());
	}

	@Override
	public final String getPacketName() {
		return "修改群组属性";
	}

	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
