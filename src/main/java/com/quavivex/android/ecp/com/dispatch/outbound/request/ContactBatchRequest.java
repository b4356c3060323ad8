/*
 * Uploads a batch of contacts ("addrs_upload"): the XML of every contact in the list, in order.
 */
package com.quavivex.android.ecp.com.dispatch.outbound.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

import java.util.List;

/**
 * 批量上传联系人
 */
public final class ContactBatchRequest extends XmlRequest {
	public List members;

	public ContactBatchRequest(ECPUser user, List contacts) {
		super(user, "addrs_upload");
		this.members = contacts;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		for (Object contact : members) {
			body.append(contact);
		}
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "批量上传联系人";
	}
}
