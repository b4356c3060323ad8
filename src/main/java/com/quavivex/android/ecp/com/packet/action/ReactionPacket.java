/*
 * Wraps an outgoing packet for a reaction step. toString names type 0 reconnect-and-react and type
 * 1 react, and both read packet's session key, so packet must be set before those types are
 * printed. reactionCode is the priority and keeps its default 0 unless set.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;

public final class ReactionPacket extends Packet {
	/** 包 */
	public OutgoingPacket packet;
	/** 类型 */
	public int reactionType;
	/** 优先级 */
	private int reactionCode;

	@Override
	public final int getPriority() {
		return reactionCode;
	}

	@Override
	public final String toString() {
		String descrip = null;
		switch (reactionType) {
		case 0:
			descrip = "Reconnecting and react "
					+ packet.getSessionKey();
			break;
		case 1:
			descrip = "React " + packet.getSessionKey();
			break;
		default:
			descrip = "Unknown SystemPacket";
			break;
		}

		return descrip;
	}
}
