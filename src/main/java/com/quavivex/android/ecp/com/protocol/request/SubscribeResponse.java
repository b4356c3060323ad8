/*
 * A ResponsePacket whose onSuccess reads nothing from the reply element; callers get only
 * inherited state.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class SubscribeResponse extends ResponsePacket {

	public SubscribeResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {

	}

}
