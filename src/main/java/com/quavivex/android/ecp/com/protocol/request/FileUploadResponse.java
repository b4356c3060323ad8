/*
 * Reads the user id, file name and type attributes and Base64-decodes the text of the data child
 * into the data bytes.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class FileUploadResponse extends ResponsePacket {

	public String userId2;

	private String fileName;

	private String type;

	public byte[] data;

	public FileUploadResponse(Packet packet) {
		super(packet);
	}

	@Override
	public final void onSuccess() {
		userId2 = XmlUtils.getAttribute(content, "userid");
		fileName = XmlUtils.getAttribute(content, "filename");
		type = XmlUtils.getAttribute(content, "type");
		String dataStr = XmlUtils.getElementText(content, "data");
		// Line breaks are stripped before decoding, CRLF first and then bare LF, so "AB\r\nCD\nEF"
		// becomes "ABCDEF"; a lone CR is kept.
		data = Base64Encoder.decode(dataStr.replaceAll("\r\n", "").replaceAll("\n", ""));
	}
}
