/*
 * Saves the message, registers it in messageMap by id, and posts it to recordHandler as
 * "send_item" in message 0. When ECPService.currentUrl is non-empty, that URL is set as the
 * attachment's upload URL before onMessageUpdated is called; otherwise nothing is uploaded here.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.system.ECPService;

final class SendItemWithInfoThread extends Thread {

	private MultiMediaActivity activity;
	private final CallRecord message;
	private final MessageAttachment info;

	SendItemWithInfoThread(MultiMediaActivity activity,
			CallRecord message, MessageAttachment info) {
		this.activity = activity;
		this.message = message;
		this.info = info;
	}

	@Override
	public final void run() {
		activity.storeMessage(message);
		activity.messageMap.put(message.id, message);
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
