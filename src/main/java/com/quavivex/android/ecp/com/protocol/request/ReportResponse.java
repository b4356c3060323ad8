/*
 * Wraps a Packet as a ResponsePacket with an empty onSuccess, so it adds no fields or parsing.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class ReportResponse extends ResponsePacket {

	public ReportResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {

	}

}
