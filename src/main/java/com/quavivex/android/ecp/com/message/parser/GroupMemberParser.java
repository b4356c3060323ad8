package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.SessionMessage;

/**
 * @描述：群组成员解析
 */
public final class GroupMemberParser extends ActionPacket {

	private String groupName;
	public String rosterId;
	private String dispName;
	public String groupId;
	/** The message that came with the notice, if any; the parser itself never sets it. */
	public SessionMessage contact;
	
	public GroupMemberParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		groupName = XmlUtils.getAttribute(content, "gname");
		rosterId = XmlUtils.getAttribute(content, "rosterid");
		dispName = XmlUtils.getAttribute(content, "dispname");
		groupId = XmlUtils.getAttribute(content, "gid");
	}
}
