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
		contact.uri = XmlUtils.getAttribute(element, "uri");
		contact.name = XmlUtils.getAttribute(element, "name");
		contact.etag = XmlUtils.getAttribute(element, "etag");
		contact.officeTel = XmlUtils.getAttribute(element, "office-tel");
		contact.secondMobileTel = XmlUtils.getAttribute(element, "second-mobile-tel");
		contact.businessTel = XmlUtils.getAttribute(element, "business-tel");
		contact.businessSms = XmlUtils.getAttribute(element, "business-sms");
		contact.fileName = XmlUtils.getAttribute(element, "filename");
		contact.remark = XmlUtils.getAttribute(element, "remark");
		contact.nickName = XmlUtils.getAttribute(element, "nick-name");
	}

}
