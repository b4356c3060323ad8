/*
 * On success, takes the text of the param child element and stores it after XmlUtils.decode, so
 * param holds the decoded form.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class ParamResponse extends ResponsePacket {

	public String param;

	public ParamResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		param = XmlUtils.getElementText(content, "param");
		param = XmlUtils.decode(param);
	}
}
