/*
 * Reads the server ip and port attributes on success and exposes them through getters; before that
 * they are null and 0.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.constants.EncryptionType;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class ServerAddressResponse extends ResponsePacket {

	private String ip;

	private int port;
	
	public ServerAddressResponse(Packet packet) {
		super(packet);
		// Set after super(packet), so EncryptionType.none overrides whatever encryption type the
		// base constructor chose.
		networkType = EncryptionType.none.getValue();
	}

	@Override
	protected final void onSuccess() {
		ip = XmlUtils.getAttribute(content, "ip");
		String temp = XmlUtils.getAttribute(content, "port");
		port = Integer.valueOf(temp);
	}

	public final int getPort() {
		return port;
	}

	public final String getIp() {
		return ip;
	}
}
