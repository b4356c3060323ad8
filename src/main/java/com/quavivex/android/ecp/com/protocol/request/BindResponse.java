/*
 * Wraps a Packet as a ResponsePacket with an empty onSuccess, adding no fields or parsing.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class BindResponse extends ResponsePacket {

	public BindResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {}

}
