/*
 * Tells a receiver that a file is ready to download: a "send" of content type notify, as the
 * message receipt is sent, whose file notice holds the file's URI.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 文件下载通知
 */
public final class NotifyFileDownloadRequest extends XmlRequest {

	private String receiver;
	private String fileUri;

	public NotifyFileDownloadRequest(ECPUser user, String receiver, String fileUri) {
		super(user, "send");
		this.receiver = receiver;
		this.fileUri = fileUri;
		sent = true;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<reciever type=\"im\">" + TextUtils.htmlEncode(String.valueOf(receiver))
				+ "</reciever><content type=\"notify\"><notify name=\"file\">"
				+ TextUtils.htmlEncode(String.valueOf(fileUri)) + "</notify></content>");
	}

	@Override
	public final String getPacketName() {
		return "文件下载通知";
	}
}
