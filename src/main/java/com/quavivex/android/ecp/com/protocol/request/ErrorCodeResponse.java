/*
 * A ResponsePacket with an empty onSuccess; it reads nothing from the reply element and exposes no
 * fields of its own.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class ErrorCodeResponse extends ResponsePacket {
	private static int statusNotFound = 404;
	
	private static int statusForbidden = 403;

	public ErrorCodeResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {}

}
