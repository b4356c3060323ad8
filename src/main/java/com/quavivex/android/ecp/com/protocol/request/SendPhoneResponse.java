/*
 * On success, sets sendPhone to the text of the send_phone child element; unlike ParamResponse,
 * the text is not decoded.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class SendPhoneResponse extends ResponsePacket {

	public String sendPhone;

	public SendPhoneResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		sendPhone = XmlUtils.getElementText(content, "send_phone");
	}
}
