/*
 * On success, stores the text of the reply's url child element in url; until then url stays null.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class ServerUrlResponse extends ResponsePacket {

	public String url;

	public ServerUrlResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		url = XmlUtils.getElementText(content, "url");
	}
}
