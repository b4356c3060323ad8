/*
 * Edits one personal address-book contact: the contact's own XML goes with action code 102.
 * The phone-contact edit reuses it under another command.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 编辑个人通讯录联系人
 */
public class EditPabContactRequest extends XmlRequest {
	private PabContactInfo contact;

	public EditPabContactRequest(ECPUser user, PabContactInfo contact) {
		super(user, "pab");
		this.contact = contact;
	}

	@Override
	protected final String buildBody() {
		return buildActionCode("102", contact.toXml("102"));
	}

	@Override
	public String getPacketName() {
		return "编辑个人通讯录联系人";
	}
}
