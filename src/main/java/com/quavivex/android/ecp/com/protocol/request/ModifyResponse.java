/*
 * Passes the Packet to ResponsePacket and overrides onSuccess with an empty body, keeping no state
 * of its own.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class ModifyResponse extends ResponsePacket {

	public ModifyResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {

	}
}
