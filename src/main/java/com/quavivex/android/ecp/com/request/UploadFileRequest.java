/*
 * Asks where to store a file that goes to a receiver: the reply ("store") carries the URL of the
 * upload server. The receiver, type, file name and offset to resume from go as escaped attributes
 * of one file element, together with the transfer id this request draws.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * 文件上传请求
 */
public final class UploadFileRequest extends XmlRequest {
	private String receiver;
	private String type;
	private String path;
	private long offset;
	private String transferId;

	public UploadFileRequest(ECPUser user, String receiver, String type, String path, long offset) {
		super(user, "store");
		this.receiver = receiver;
		this.type = type;
		this.path = path;
		this.offset = offset;
		this.transferId = IdUtils.randomUuidNoHyphens();
		sent = true;
	}

	public final String getTransferId() {
		return transferId;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder("<file id=\"").append(transferId);
		body.append("\" reciever=\"").append(escape(receiver));
		body.append("\" type=\"").append(escape(type));
		body.append("\" name=\"").append(escape(path));
		body.append("\" offset=\"").append(offset).append("\"/>");
		return buildRequest(body.toString());
	}

	private static String escape(String value) {
		return TextUtils.htmlEncode(value == null ? "" : value);
	}

	@Override
	public final String getPacketName() {
		return "文件上传";
	}
}
