/*
 * Fills the user-profile fields from attributes of the reply element, with nick and remark passed
 * through XmlUtils.decode and the rest kept exactly as read.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class UserInfoResponse extends ResponsePacket {

	public String version;
	public String account;
	public String email;
	public String name;
	public String address;
	public String ecpNumber;
	public String secondMobile;
	public String smsTel;
	public String fileName;
	public String nick;
	/**
	 * Starts as the empty string so it is non-null before onSuccess runs; onSuccess then replaces
	 * it with the decoded remark attribute.
	 */
	public String remark = "";

	public UserInfoResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		version = XmlUtils.getAttribute(element, "ver");
		account = XmlUtils.getAttribute(element, "account");
		email = XmlUtils.getAttribute(element, "email");
		name = XmlUtils.getAttribute(element, "name");
		address = XmlUtils.getAttribute(element, "address");
		ecpNumber = XmlUtils.getAttribute(element, "ecpnumber");
		// Attribute and field names differ here: second-mobile-tel feeds secondMobile, and sms-tel
		// feeds smsTel.
		secondMobile = XmlUtils.getAttribute(element, "second-mobile-tel");
		smsTel = XmlUtils.getAttribute(element, "sms-tel");
		fileName = XmlUtils.getAttribute(element, "filename");
		nick = XmlUtils.decode(XmlUtils.getAttribute(element, "nick"));
		String t = XmlUtils.getAttribute(element, "remark");
		remark = XmlUtils.decode(t);
	}

}
