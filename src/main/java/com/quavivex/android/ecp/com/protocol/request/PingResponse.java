/*
 * Passes the Packet to ResponsePacket and overrides onSuccess with an empty body, keeping no own
 * state.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class PingResponse extends ResponsePacket {

	public PingResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {}

}
