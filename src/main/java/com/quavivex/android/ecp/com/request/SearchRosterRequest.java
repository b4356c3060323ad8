/*
 * Builds a friend-search query from a search condition and search text. The condition is written
 * as is, the text escaped. A page element then says which page to return and how many results it
 * holds. The inherited buildRequest wraps the whole.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 好友查询
 */
public final class SearchRosterRequest extends XmlRequest {

	private String condition; // 条件
	private String searchText; // 查找内容
	private int page; // 页数
	private int perPage; // 每页数量

	public SearchRosterRequest(ECPUser user, String condition, String searchText) {
		super(user, "searchroster");
		this.condition = condition;
		this.searchText = searchText;
		// No method changes these, so every search asks for the first page of 30 results, written
		// as <page per="30">1</page>.
		this.page = 1;
		this.perPage = 30;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<condition>");
			content.append(condition);
		content.append("</condition>");
		content.append("<searchstring>");
			// Only the free search text is escaped here; the condition is appended unchanged.
			content.append(escapeXml(searchText));
		content.append("</searchstring>");
		content.append("<page per=\"").append(perPage);
		content.append("\">").append(page).append("</page>");
		return buildRequest(content.toString());
	}

	/**
	 * Turns & < > " and ' into entities, so a search for R&D is sent as R&amp;D; null input
	 * returns null.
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
		return "好友查询";
	}

}
