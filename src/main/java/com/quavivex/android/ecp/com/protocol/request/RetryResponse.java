/*
 * A BaseResponse subclass whose onSuccess stays empty; it adds no state.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class RetryResponse extends BaseResponse {

	public RetryResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {}
}
