/*
 * Stores one body attribute in data before the base result parsing runs, so onSuccess can already
 * read it.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.XmlUtils;

public abstract class DataPacket extends ResponsePacket {
	public String data;

	public DataPacket(Packet packet) {
		super(packet);
	}

	@Override
	public final void parseResult() {
		data = XmlUtils.getAttribute(content, "");
		super.parseResult();
	}
}
