/*
 * Base for replies. The copy constructor takes every field of a received packet, and also its
 * result and code when that packet is already a ResponsePacket. parseResult then reads the result
 * attribute from content. Unlike ActionPacket, it marks the packet as a command.
 */
package com.quavivex.android.ecp.com.packet.action;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.XmlUtils;

public abstract class ResponsePacket extends Packet {
	public int resultCode;
	public String result;
	public String payload;
	/** Set by the dispatcher on the last page of a paged download. */
	public boolean finished;

	public ResponsePacket(Packet packet) {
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
		if (packet instanceof ResponsePacket) {
			ResponsePacket responsePacket = (ResponsePacket) packet;
			resultCode = responsePacket.resultCode;
			result = responsePacket.result;
		}
		isCommand = true;
	}

	public void parseResult() {
		result = XmlUtils.getAttribute(content, "result");
		// The first branch sets code 0 and calls onSuccess. "error" reads the code attribute, or
		// -1 if it is missing or not a number. Any other result leaves resultCode as copied.
		if (result.equalsIgnoreCase("")) {
			resultCode = 0;
			onSuccess();
		} else if (result.equalsIgnoreCase("error")) {
			try {
				resultCode = Integer.valueOf(XmlUtils.getAttribute(content,
						"code"));
			} catch (Exception e) {
				resultCode = -1;
			}
		}

	}

	protected abstract void onSuccess();
}
