/*
 * Builds the eabsearch request for the enterprise directory. It sends the condition name, search
 * string and region code as escaped child elements inside the req wrapper.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * @描述：查询企业通讯录信息时调用
 */
public final class EnterpriseSearchRequest extends XmlRequest {
	private String conditionName;
	private String searchString;
	private String regionCode;

	public EnterpriseSearchRequest(ECPUser user, String conditionName,
			String searchString, String regionCode) {
		super(user, "eabsearch");
		this.conditionName = conditionName;
		this.searchString = searchString;
		this.regionCode = regionCode;
	}

	@Override
	protected final String buildBody() {
		// Each element gets its own escaped value: a search string such as a<b is sent as a&lt;b
		// and so stays text, not markup.
		StringBuilder body = new StringBuilder();
		body.append("<ConditionName>").append(escapeXml(conditionName))
				.append("</ConditionName>");
		body.append("<SearchString>").append(escapeXml(searchString))
				.append("</SearchString>");
		body.append("<RegionCode>").append(escapeXml(regionCode)).append("</RegionCode>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "企业通讯录查询";
	}

	/**
	 * Encodes quotes, ampersands and angle brackets; a null value stays null and is appended as
	 * "null".
	 */
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
