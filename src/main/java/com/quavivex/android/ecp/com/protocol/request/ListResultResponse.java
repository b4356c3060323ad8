/*
 * The rsp child of the reply carries XML as text; onSuccess parses that string with a
 * RosterContactHandler and appends the contacts it found to list.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.parser.RosterContactHandler;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class ListResultResponse extends ResponsePacket {

	/**
	 * Unlike the other handlers in these responses, it is created without owner.
	 */
	private RosterContactHandler parser = new RosterContactHandler();

	public ArrayList list = new ArrayList();

	public ListResultResponse(Packet packet) {
		super(packet);
	}

	@Override
	public final void onSuccess() {
		String xml = XmlUtils.getElementText(content, "rsp");
		XmlUtils.parse(parser, xml);
		list.addAll(parser.contacts);
	}

}
