/*
 * Calls activity.sendPendingMessage on its own thread, passing only the sessionKey of the message
 * it was built with.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.ConversationItem2;

/**
 * 消息发送线程
 */
final class MessageSendThread extends Thread {

	private MessageActivity activity;
	private final ConversationItem2 message;

	MessageSendThread (MessageActivity activity, ConversationItem2 message1) {
		super();
		this.activity = activity;
		this.message = message1;
	}

	@Override
	public final void run() {
		activity.sendPendingMessage(message.sessionKey);
	}

}
