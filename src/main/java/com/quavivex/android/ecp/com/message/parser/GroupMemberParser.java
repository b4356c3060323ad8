/*
 * Reads the group name, member roster id, display name and group id from attributes of the packet
 * content. Only rosterId and groupId are public, and parse() leaves record untouched.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.CallRecord;

/**
 * @描述：群组成员解析
 */
public final class GroupMemberParser extends ActionPacket {

	private String groupName;
	public String rosterId;
	private String dispName;
	public String groupId;
	/** The tip message saved for the notice (BaseECPServiceActivity.onClusterJoined), which MainActivity shows. */
	public CallRecord record;
	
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
