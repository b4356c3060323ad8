/*
 * Reads the ActionCode attribute before the base result parsing runs, so actionCode is already set
 * when onSuccess is called.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.XmlUtils;

public abstract class ActionCodePacket extends ResponsePacket {
	public String actionCode;

	public ActionCodePacket(Packet packet) {
		super(packet);
	}

	@Override
	public final void parseResult() {
		actionCode = XmlUtils.getAttribute(content, "ActionCode");
		super.parseResult();
	}
}
