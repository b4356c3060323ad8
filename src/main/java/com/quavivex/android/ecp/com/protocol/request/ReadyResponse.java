/*
 * A ResponsePacket whose onSuccess reads nothing from the reply element; only inherited state
 * remains.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class ReadyResponse extends ResponsePacket {

	public ReadyResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {}

}
