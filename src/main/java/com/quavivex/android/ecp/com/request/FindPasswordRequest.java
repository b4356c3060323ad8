/*
 * Builds the body of a password-recovery request for one login. The login is always written as an
 * escaped attribute of a user element. Inside it, a new password and an SMS code are each added as
 * child elements only when present. The result goes to the inherited buildRequest.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;
import unnamed.StringUtils;

/**
 * 找回密码
 */
public final class FindPasswordRequest extends XmlRequest {

	private String login;
	private String password;
	private String smsCode;

	public FindPasswordRequest(ECPUser user, String login, String password, String smsCode) {
		super(user, "find_passwd");
		this.login = login;
		this.password = password;
		this.smsCode = smsCode;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		
		content.append("<user login=\"").append(escapeXml(login));
		content.append("\">");
		
		// Empty or missing values are left out entirely rather than sent as empty elements; with
		// no password and an SMS code of 1234 the body is <user
		// login="..."><smscode>1234</smscode></user>.
		if (!StringUtils.isEmpty(password)) {
			content.append("<passwd>");
			content.append(escapeXml(password));
			content.append("</passwd>");
		}
		if (!StringUtils.isEmpty(smsCode)) {
			content.append("<smscode>");
			content.append(escapeXml(smsCode));
			content.append("</smscode>");
		}
		
		content.append("</user>");
		
		return buildRequest(content.toString());
	}

	/**
	 * Escapes the five XML special characters, which keeps a password such as a<b from being read
	 * as markup: it is sent as a&lt;b.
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
		return "找回密码";
	}

}
