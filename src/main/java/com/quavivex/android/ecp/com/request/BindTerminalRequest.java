/*
 * Binds a phone number as the user's answering terminal. The account is copied from the user at
 * construction, so a later change to user.account does not reach this request. buildBody writes
 * the account and phone number as escaped attributes of one param element, and the inherited
 * buildRequest wraps it.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 绑定接听终端
 */
public final class BindTerminalRequest extends XmlRequest {
	private String account;
	public String bindPhone;
	public BindTerminalRequest(ECPUser user,String bindPhone) {
		super(user,"bind");
		this.account = user.account;
		this.bindPhone = bindPhone;
		this.sent = true;
	}

	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<param account=\"").append(escapeXml(account));
			content.append("\" bindphone=\"").append(escapeXml(bindPhone));
			content.append("\"/>");
		return buildRequest(content.toString());
	}

	/**
	 * Entity-encodes & < > " and ', so a phone value of 123"4 becomes 123&quot;4; null stays null.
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
		return "绑定接听终端";
	}
}
