/*
 * A ResponsePacket with an empty onSuccess whose constructor forces resultCode to 0 after the base
 * constructor has run.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class StatusResponse extends ResponsePacket {

	public StatusResponse(Packet packet) {
		super(packet);
		resultCode = 0;
	}

	@Override
	protected final void onSuccess() {

	}

}
