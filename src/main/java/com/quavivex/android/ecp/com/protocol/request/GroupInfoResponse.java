/*
 * Turns a successful group-info reply into groupId plus the groups and contacts lists gathered by
 * a ClusterHandler run over the reply element; each list is copied only when the handler produced
 * it.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.parser.ClusterHandler;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class GroupInfoResponse extends ResponsePacket {

	public String groupId;

	/**
	 * Initialised after super(packet) returns, as Java runs field initialisers then, so it
	 * receives the user the base constructor left.
	 */
	private ClusterHandler parser = new ClusterHandler(user);

	public ArrayList groups = new ArrayList();

	public ArrayList contacts = new ArrayList();
	
	public boolean hasMore = false;

	public GroupInfoResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		groupId = XmlUtils.getAttribute(content, "GroupId");

		XmlUtils.parse(parser, content);

		if (parser.groups != null) {
			groups.addAll(parser.groups);
		}
		if (parser.contacts != null) {
			contacts.addAll(parser.contacts);
		}
	}
}
