/*
 * Reads the text of the value child, removes every space, and hands the result to
 * ListParser.parseNestedLists; the list it returns replaces items.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.a.ListParser;

import java.util.ArrayList;
import java.util.List;

public final class ParsedListResponse extends ResponsePacket {

	public List items = new ArrayList();
	public String value="";


	public ParsedListResponse(Packet packet) {
		super(packet);
	}
	@Override
	public final void onSuccess() {
		value = XmlUtils.getElementText(content, "value");
		String value2=value.replaceAll(" ", "");
		ListParser l=new ListParser();
		try {
			items= l.parseNestedLists(value2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
