/*
 * A HeartbeatRequest whose packet id is replaced with the fixed value "-17" after the parent
 * constructor runs, sent under its own packet name.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * @描述：超时心跳请求
 */
public final class HeartbeatTimeoutRequest extends HeartbeatRequest {

	public HeartbeatTimeoutRequest(ECPUser user) {
		super(user);

		packetId = "-17";
	}

	@Override
	public final String getPacketName() {
		return "超时心跳";
	}
}
