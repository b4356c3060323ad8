/*
 * Deletes one personal address-book contact by id, with action code 103.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 删除个人通讯录联系人
 */
public final class DeletePabContactRequest extends XmlRequest {
	private String contactId;

	public DeletePabContactRequest(ECPUser user, String contactId) {
		super(user, "pab");
		this.contactId = contactId;
	}

	@Override
	protected final String buildBody() {
		return buildActionCode("103", XmlUtils.element("ContactID", contactId));
	}

	@Override
	public final String getPacketName() {
		return "删除个人通讯录联系人";
	}
}
