/*
 * Abstract ResponsePacket with a default empty onSuccess that subclasses such as RetryResponse and
 * ExtendedResponse keep.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public abstract class BaseResponse extends ResponsePacket {

	public BaseResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected void onSuccess() {}

}
