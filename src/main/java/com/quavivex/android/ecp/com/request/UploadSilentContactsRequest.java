/*
 * Uploads phone contacts for the server to insert into the address book on its own
 * ("pabmobieautoinsert"): the XML of every contact goes with action code 101.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.net.XmlRequest;

import java.util.ArrayList;

/**
 * 手机联系人自动上传
 */
public final class UploadSilentContactsRequest extends XmlRequest {
	private ArrayList contacts;

	public UploadSilentContactsRequest(ECPUser user, ArrayList contacts) {
		super(user, "pabmobieautoinsert");
		this.contacts = contacts;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		for (Object contact : contacts) {
			body.append(((PabContactInfo) contact).toXml("101"));
		}
		return buildActionCode("101", body.toString());
	}

	@Override
	public final String getPacketName() {
		return "手机联系人自动上传";
	}
}
