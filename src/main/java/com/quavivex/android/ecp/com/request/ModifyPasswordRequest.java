/*
 * Sends a new password for the logged-in user. A user element holds the account and ecp number.
 * Inside it, a passwd element has an oldvalue attribute that is always written with no value, and
 * holds the escaped new password as its text. The inherited buildRequest wraps the result.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 用户密码修改
 */
public final class ModifyPasswordRequest extends XmlRequest {

	public String password;
	
	public ModifyPasswordRequest(ECPUser user, String password) {
		super(user, "modify_passwd");
		this.password = password;
	}
	
	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<user login=\"").append(user.account);
		content.append("\" ecpnumber=\"").append(user.ecpNumber).append("\">");
		content.append("<passwd oldvalue=\"").append("").append("\">");
			// Only the password is escaped; account and ecp number are written as stored on the
			// user.
			content.append(escapeXml(password));
		content.append("</passwd>");
		content.append("</user>");
		return buildRequest(content.toString());
	}

	/**
	 * Maps & < > " and ' to entities; a password of p&ss goes out as p&amp;ss, and a null password
	 * passes through as null.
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
		return "用户密码修改";
	}

}
