/*
 * Sends the message it was built with through the activity's saveMessage, on its own thread.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.CallRecord;

/**
 * 消息发送线程
 */
final class MessageSendThread extends Thread {

	private MessageActivity activity;
	private final CallRecord message;

	MessageSendThread (MessageActivity activity, CallRecord message1) {
		super();
		this.activity = activity;
		this.message = message1;
	}

	@Override
	public final void run() {
		activity.saveMessage(message);
	}

}
