/*
 * On success, copies the reply element's gid attribute into gid, which stays null until then.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class GroupIdResponse extends ResponsePacket {

	public String gid;

	public GroupIdResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		gid = XmlUtils.getAttribute(content, "gid");
	}
}
