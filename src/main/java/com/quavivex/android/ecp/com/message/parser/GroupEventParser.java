/*
 * Narrows the packet content to its event element and reads the event type, group name, owner id,
 * owner name and group id from that element's attributes.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * @描述：群组事件解析
 */
public final class GroupEventParser extends ActionPacket {

	public String type;
	public String groupName;
	public String groupOwner;
	public String groupOwnerName;
	public String groupId;

	public GroupEventParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		// content is overwritten with the event element text, so a second parse() call would
		// search inside the already narrowed text.
		content = XmlUtils.getElementText(content, "event");
		type = XmlUtils.getAttribute(content, "type");
		groupName = XmlUtils.getAttribute(content, "gname");
		groupOwner = XmlUtils.getAttribute(content, "gowner");
		groupOwnerName = XmlUtils.getAttribute(content, "gownername");
		groupId = XmlUtils.getAttribute(content, "gid");

	}
	
}
