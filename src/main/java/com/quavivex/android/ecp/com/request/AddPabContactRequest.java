/*
 * Adds one personal address-book contact: the contact's own XML goes with action code 101.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 添加个人通讯录联系人
 */
public final class AddPabContactRequest extends XmlRequest {
	private PabContactInfo contact;

	public AddPabContactRequest(ECPUser user, PabContactInfo contact) {
		super(user, "pab");
		this.contact = contact;
	}

	@Override
	protected final String buildBody() {
		return buildActionCode("101", contact.toXml("101"));
	}

	@Override
	public final String getPacketName() {
		return "添加个人通讯录联系人";
	}
}
