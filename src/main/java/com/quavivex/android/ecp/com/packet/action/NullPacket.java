package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class NullPacket extends Packet {
	public NullPacket() {
		// Stands for a body that did not parse: there is no packet to copy, so it keeps its own
		// fields.
		Packet packet = this;
		setUser(packet.getUser());
		setPacketId(packet.getPacketId());
		setLength(packet.getLength());
		setContentLength(packet.getContentLength());
		setCommand(packet.getCommand());
		setDeviceInfo(packet.getDeviceInfo());
		setSyncMode(packet.getSyncMode());
		setCacheMode(packet.getCacheMode());
		setNetworkType(packet.getNetworkType());
		setEncodedContent(packet.getEncodedContent());

		setUserId(packet.getUserId());
		setSize(packet.getSize());
		setContent(packet.getContent());
		setTimestamp(packet.getTimestamp());
		setChecksum(packet.getChecksum());
		setSessionKey(packet.getSessionKey());
		isCommand = true;
	}
}
