/*
 * Sends a receipt status for a message to one receiver. The body is a reciever element of type im
 * followed by a content element of type notify. That holds a msgstatus notify, with both values
 * inserted as given.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 消息回执状态
 */
public final class MessageReceiptRequest extends XmlRequest {

	private String receiver;
	private String status;

	public MessageReceiptRequest(ECPUser user, String receiver, String status) {
		super(user, "send");
		this.receiver = receiver;
		this.status = status;
		 
		sent = true;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildRequest("<reciever type=\"im\">" + receiver
				+ "</reciever><content type=\"notify\"><notify name=\"msgstatus\">" + status + "</notify></content>");
	}

	@Override
	public final String getPacketName() {
		return "消息回执状态";
	}

}
