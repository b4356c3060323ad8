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
	/** Where the user works, as the service shows it on the user's own profile. */
	public String company;
	public String department;
	public String position;

	public UserInfoResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		version = XmlUtils.getAttribute(content, "ver");
		account = XmlUtils.getAttribute(content, "account");
		email = XmlUtils.getAttribute(content, "email");
		name = XmlUtils.getAttribute(content, "name");
		address = XmlUtils.getAttribute(content, "address");
		ecpNumber = XmlUtils.getAttribute(content, "ecpnumber");
		// Attribute and field names differ here: second-mobile-tel feeds secondMobile, and sms-tel
		// feeds smsTel.
		secondMobile = XmlUtils.getAttribute(content, "second-mobile-tel");
		smsTel = XmlUtils.getAttribute(content, "sms-tel");
		fileName = XmlUtils.getAttribute(content, "filename");
		nick = XmlUtils.decode(XmlUtils.getAttribute(content, "nick"));
		String t = XmlUtils.getAttribute(content, "remark");
		remark = XmlUtils.decode(t);
		company = XmlUtils.getAttribute(content, "company");
		department = XmlUtils.getAttribute(content, "department");
		position = XmlUtils.getAttribute(content, "position");
	}

}
