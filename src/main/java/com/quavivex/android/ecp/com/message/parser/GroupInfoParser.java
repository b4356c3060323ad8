/*
 * Reads the group attributes subject, gname, bulletin, gid, rosterid and dispname straight from
 * the packet content into fields. Only the group name and id are public; the other four are
 * private and are read only by this class.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * @描述：群组信息解析
 */
public final class GroupInfoParser extends ActionPacket {

	private String subject;
	public String groupName;
	private String bulletin;
	public String groupId;
	private String rosterId;
	private String dispName;

	public GroupInfoParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		subject = XmlUtils.getAttribute(content, "subject");
		groupName = XmlUtils.getAttribute(content, "gname");
		bulletin = XmlUtils.getAttribute(content, "bulletin");
		groupId = XmlUtils.getAttribute(content, "gid");
		rosterId = XmlUtils.getAttribute(content, "rosterid");
		dispName = XmlUtils.getAttribute(content, "dispname");
	}
	
}
