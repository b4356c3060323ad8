/*
 * Builds the ebaget request for one organisation's directory. It sends the org id, org version and
 * directory type as child elements; orgName is kept public on the request but is never written
 * into the body.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * @描述：企业通讯录下载
 */
public final class EnterpriseContactDownloadRequest extends XmlRequest {
	private String orgId;
	public String orgName;
	private String orgVersion;
	private String eabType;

	public EnterpriseContactDownloadRequest(ECPUser user, String orgId, String orgName, String orgVersion, String eabType) {
		super(user, "ebaget");
		this.orgId = orgId;
		this.orgName = orgName;
		this.orgVersion = orgVersion;
		this.eabType = eabType;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		// Values are appended without escaping, and a null field is written as the text "null".
		body.append("<OrgID>").append(orgId).append("</OrgID>");
		body.append("<OrgVersion>").append(orgVersion).append("</OrgVersion>");
		body.append("<EabType>").append(eabType).append("</EabType>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "企业通讯录下载";
	}
}
