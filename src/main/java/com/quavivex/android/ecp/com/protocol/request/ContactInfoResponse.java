/*
 * Reads the contact id and the full and short spellings from child elements, but only when the
 * action code is 101 or 102.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionCodePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 联系人信息状态码（101、102）回复包
 * 
 */
public class ContactInfoResponse extends ActionCodePacket {
	
	/**
	 * 联系人ID
	 */
	public String contactId;
	/**
	 * 全拼
	 */
	public String spellFull;
	/**
	 * 简拼
	 */
	public String spellSimple;
	
	public ContactInfoResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected void onSuccess() {
		// actionCode must be non-null here; for any other code the three fields stay null.
		if (actionCode.equals("101") || actionCode.equals("102")) {
            contactId =  XmlUtils.getElementText(content, "ContactID");
            spellFull =  XmlUtils.getElementText(content, "SpellFull");
            spellSimple =  XmlUtils.getElementText(content, "SpellSimple");
		}
	}

}
