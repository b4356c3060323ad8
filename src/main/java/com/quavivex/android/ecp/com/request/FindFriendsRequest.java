/*
 * Asks for people the user may know. It writes a user element with a namespace attribute, the
 * user's account and an ecp_number attribute that is always written with no value. Paging and the
 * escaped condition text go inside it, and the inherited buildRequest wraps the result.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 可能认识的人
 */
public final class FindFriendsRequest extends XmlRequest {

	private int perPage;
	private int page;
	
	private String condition;

	public FindFriendsRequest(ECPUser user, int perPage, int page, String condition) {
		super(user, "findfriends");
		this.perPage = perPage;
		this.page = page;
		this.condition = condition;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<user xmlns=\"").append("http://www.im-service.example/im/add_friend1.0");
		content.append("\" ");
		content.append("account=\"").append(user.account);
		content.append("\" ");
		content.append("ecp_number=\"").append("");
		content.append("\">");
		// Page values come straight from the constructor; perPage 20 and page 2 give <page
		// per="20">2</page>.
		content.append("<page per=\"").append(perPage);
		content.append("\">").append(page).append("</page>");
		content.append("<cond>").append(escapeXml(condition)).append("</cond>");
		content.append("</user>");
		return buildRequest(content.toString());
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public final String getPacketName() {
		return "可能认识的人";
	}

}
