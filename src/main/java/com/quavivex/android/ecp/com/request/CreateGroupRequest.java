/*
 * Builds the "creatgm" packet body: one group element whose attributes carry a freshly generated
 * gid plus the type, names, bulletin and subject passed in. Each value is XML-escaped before
 * buildRequest wraps the element.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * 创建群组请求
 *
 */
public final class CreateGroupRequest extends XmlRequest {
	/**
	 * This is generated once per instance as 32 hex characters, so building the body again repeats
	 * the same gid.
	 */
	private String gid = IdUtils.randomUuidNoHyphens();
	private String type;
	private String groupName;
	private String displayName;
	private String bulletin;
	private String subject;
	

	/**
	 * It is reachable only through the public constructor, which then fills every attribute field.
	 */
	private CreateGroupRequest(ECPUser mUser) {
		super(mUser, "creatgm");
	}
	
	public CreateGroupRequest(ECPUser mUser, String type, String groupName, String displayName, String bulletin,String subject) {
		this(mUser);
		this.type = type ;
		this.groupName = groupName;
		this.displayName = displayName;
		this.bulletin = bulletin;
		this.subject = subject ;
	}

	@Override
	protected String buildBody() {
		StringBuilder builder = new StringBuilder();
		// Because escapeXml goes through String.valueOf, a null field is sent as the text "null"
		// rather than being omitted.
		builder.append("<group gid=\""+escapeXml(gid)+"\" type=\"" + escapeXml(type) + "\" " +
				"gname=\""+escapeXml(groupName)+"\" dispname=\""+escapeXml(displayName)+"\" " +
				"bulletin=\""+escapeXml(bulletin)+"\" subject=\""+escapeXml(subject)+"\">" +
				"</group>");
		return buildRequest(builder.toString());
	}

	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String getPacketName() {
		return "创建群组";
	}
}
