/*
 * Takes the event element text from the packet content and reads the sender id, event type, event
 * content and name attributes from it. Unlike GroupEventParser, it keeps the event in a local and
 * leaves content intact.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * @描述：发送者事件解析
 */
public final class SenderEventParser extends ActionPacket {

	public String senderId;
	public String type;
	public String eventContent;
	public String name;
	
	public SenderEventParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		String event = XmlUtils.getElementText(content, "event");
		senderId = XmlUtils.getAttribute(event, "senderid");
		type = XmlUtils.getAttribute(event, "type");
		eventContent = XmlUtils.getAttribute(event, "content");
		name = XmlUtils.getAttribute(event, "name");
	}

}
