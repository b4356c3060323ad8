/*
 * Reports a network failure, optionally tied to the outgoing packet it affected. errorType picks
 * the text toString returns: 0 broken connection, 1 sending timeout, 2 proxy, 3 network, any other
 * value unknown. errorCode starts at -1 and is returned as the priority until setErrorCode changes
 * it.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.transport.ConnectionType;
import com.quavivex.android.ecp.com.constants.MessageKind;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.util.IdUtils;

public final class NetworkErrorPacket extends Packet {
	/** 包 */
	public OutgoingPacket packet;

	/** 错误类型 */
	public int errorType;
	/** 错误代码 */
	private int errorCode;
	/** 错误信息 */
	public String message;
	public String channel;

	/**
	 * 构造器
	 */
	public NetworkErrorPacket(int errorType, ECPUser user) {
		super(MessageKind.cmd.getValue(), user);
		this.errorType = errorType;
		this.errorCode = -1;
		this.message = "";
		// Placeholder session key, printed by describe.
		this.sessionKey = "unknown";
		this.isCommand = false;
		// A fresh sequence id of its own, not the failed packet's, so equality follows this
		// report.
		this.packetId = IdUtils.nextSequenceNumber();
		this.channel = ConnectionType.MAIN.label;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public final int getPriority() {
		return errorCode;
	}

	@Override
	public final String toString() {
		String errorDescription = "Unknown Error";
		switch (errorType) {
		case 0:
			errorDescription = "Connection Broken";
			break;
		case 1:
			errorDescription = "Sending Timeout";
			break;
		case 2:
			errorDescription = "Proxy Error";
			break;
		case 3:
			errorDescription = "Network Error";
			break;
		default:
			errorDescription = "Unknown Error";
			break;
		}

		return errorDescription;
	}
}
