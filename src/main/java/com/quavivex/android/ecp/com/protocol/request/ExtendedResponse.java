/*
 * A BaseResponse subclass that keeps onSuccess empty and adds no fields.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class ExtendedResponse extends BaseResponse {

	public ExtendedResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {

	}
}
