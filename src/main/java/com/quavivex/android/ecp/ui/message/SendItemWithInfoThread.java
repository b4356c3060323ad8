/*
 * Saves the message, registers it in sendingItems by session key, and posts it to recordHandler as
 * "send_item" in message 0. When ECPService.lastUrl is non-empty, that URL is set as the
 * attachment's upload URL before sendWithInfo is called; otherwise nothing is uploaded here.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.model.ConversationItem2;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.system.ECPService;

final class SendItemWithInfoThread extends Thread {

	private MultiMediaActivity activity;
	private final ConversationItem2 message;
	private final MessageAttachment info;

	SendItemWithInfoThread(MultiMediaActivity activity,
			ConversationItem2 message, MessageAttachment info) {
		this.activity = activity;
		this.message = message;
		this.info = info;
	}

	@Override
	public final void run() {
		activity.saveMessage(message);
		activity.sendingItems.put(message.sessionKey, message);
		Bundle b = new Bundle();
		b.putSerializable("send_item", message);
		Message msg = new Message();
		msg.what = 0;
		msg.setData(b);
		activity.recordHandler.sendMessage(msg);

		if (!TextUtils.isEmpty(ECPService.lastUrl)) {
			info.uploadUrl = ECPService.lastUrl;
			activity.sendWithInfo(message);
		}
	}
}
