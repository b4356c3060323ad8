/*
 * Base for incoming notices. The copy constructor takes every header and body field of a received
 * packet and marks the notice as not a command. The parse step is left to subclasses. The command
 * accessors are final, so no notice can change how the copied command is stored or read.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.Packet;

public abstract class ActionPacket extends Packet {
	public ActionPacket() {

	}

	public ActionPacket(Packet packet) {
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

		setSize(packet.getSize());
		setContent(packet.getContent());
		setUserId(packet.getUserId());
		setTimestamp(packet.getTimestamp());
		setChecksum(packet.getChecksum());
		setSessionKey(packet.getSessionKey());
		isCommand = false;
	}

	/**
	 * Reads the notice's fields out of content; the parsers of the notices override it.
	 */
	public void parse() {
	}

	@Override
	public final void setCommand(String cmd) {
		super.setCommand(cmd);
	}

	@Override
	public final String getCommand() {
		return super.getCommand();
	}

}
