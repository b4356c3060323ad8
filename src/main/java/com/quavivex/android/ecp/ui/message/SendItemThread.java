/*
 * Saves a new message off the UI thread, registers it in messageMap under its id so the
 * resend sweep can find it, and posts it to recordHandler as "send_item" in message 0 for the UI.
 * When ECPService.currentUrl is non-empty, that URL becomes the attachment's upload URL and the
 * message is sent with it; otherwise no upload starts here.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.system.ECPService;

/**
 * 发送消息
 */
final class SendItemThread extends Thread {

	private MultiMediaActivity activity;
	private final CallRecord message;
	private final MessageAttachment info;

	SendItemThread(MultiMediaActivity activity, CallRecord message,
			MessageAttachment info) {
		this.activity = activity;
		this.message = message;
		this.info = info;
	}

	@Override
	public final void run() {
		activity.storeMessage(message);
		String sessionKey = message.id;
		// A second message with the same session key replaces the first in the map.
		activity.messageMap.put(sessionKey, message);
		Bundle b = new Bundle();
		b.putSerializable("send_item", message);
		Message msg = new Message();
		msg.what = 0;
		msg.setData(b);
		activity.recordHandler.sendMessage(msg);

		if (!TextUtils.isEmpty(ECPService.currentUrl)) {
			info.url = ECPService.currentUrl;
			activity.onMessageUpdated(message);
		}
	}
}
