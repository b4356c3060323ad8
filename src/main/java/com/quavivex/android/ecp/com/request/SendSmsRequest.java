/*
 * Sends one text to one phone number by SMS: an escaped reciever element of type sms and the
 * content Base64-encoded from UTF-8, as the group SMS request writes them.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.Base64Encoder;

/**
 * 发送短信
 */
public final class SendSmsRequest extends XmlRequest {
	private String receiver;
	private String text;

	public SendSmsRequest(ECPUser user, String receiver, String content) {
		super(user, "sms");
		this.receiver = receiver;
		this.text = content;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		body.append("<reciever type=\"sms\">").append(TextUtils.htmlEncode(String.valueOf(receiver)))
				.append("</reciever>");
		body.append("<content encode=\"base64\" type=\"text\">")
				.append(Base64Encoder.encode(text, "UTF-8")).append("</content>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "发送短信";
	}
}
