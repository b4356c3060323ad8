/*
 * Reads a number string from the num attribute and an integer result code from the code attribute
 * of the packet content.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * @描述：解析号码及返回码
 */
public final class ResponseCodeParser extends ActionPacket {

	private String num;
	private int code;
	
	public ResponseCodeParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		num = XmlUtils.getAttribute(content, "num");
		// A missing or non-decimal code makes Integer.valueOf throw NumberFormatException out of
		// parse().
		code = Integer.valueOf(XmlUtils.getAttribute(content, "code"));
	}

}
