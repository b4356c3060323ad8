/*
 * Runs a PabXmlHandler over the reply element and appends its groups to items and its contacts to
 * subItems; subclasses reuse this parsing.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.parser.PabXmlHandler;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public class ContactListResponse extends ResponsePacket {

	private PabXmlHandler parser = new PabXmlHandler(user);

	public ArrayList items = new ArrayList();

	public ArrayList subItems = new ArrayList();

	public boolean loaded = false;

	public ContactListResponse(Packet packet) {
		super(packet);
	}

	@Override
	public void onSuccess() {
		XmlUtils.parse(parser, content);

		// addAll appends without clearing, so the lists keep whatever entries they already held.
		items.addAll(parser.groups);
		subItems.addAll(parser.contacts);
	}

}
