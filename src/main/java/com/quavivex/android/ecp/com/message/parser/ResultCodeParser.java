/*
 * Reads the integer result code from the text of the code element in the packet content.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * @描述：解析返回码
 */
public final class ResultCodeParser extends ActionPacket {

	private int code;
	
	public ResultCodeParser(Packet reponse) {
		super(reponse);
	}

	@Override
	public final void parse() {
		// A missing, empty or non-numeric code makes Integer.valueOf throw NumberFormatException
		// out of parse().
		code = Integer.valueOf(XmlUtils.getElementText(content,"code"));
	}

}
