/*
 * Copies ten attributes of the reply element into the single RosterContactInfo created with this
 * response, mapping hyphenated names to fields, for example office-tel to officeTel.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class RosterContactResponse extends ResponsePacket {

	public RosterContactInfo contact = new RosterContactInfo();

	public RosterContactResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		// Values are stored as read, without the XmlUtils.decode step that UserInfoResponse
		// applies; each call overwrites the same contact object.
		contact.account = XmlUtils.getAttribute(content, "uri");
		contact.name = XmlUtils.getAttribute(content, "name");
		contact.etag = XmlUtils.getAttribute(content, "etag");
		contact.officePhone = XmlUtils.getAttribute(content, "office-tel");
		contact.secondMobileTel = XmlUtils.getAttribute(content, "second-mobile-tel");
		contact.businessTel = XmlUtils.getAttribute(content, "business-tel");
		contact.businessSms = XmlUtils.getAttribute(content, "business-sms");
		contact.fileName = XmlUtils.getAttribute(content, "filename");
		contact.remark = XmlUtils.getAttribute(content, "remark");
		contact.nickName = XmlUtils.getAttribute(content, "nick-name");
	}

}
