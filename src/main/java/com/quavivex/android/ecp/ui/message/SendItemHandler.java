/*
 * Passes a conversation item to the activity's onMessageLongPressed on this handler's thread; the item arrives
 * as a serializable under "send_item" in message 0, and other codes are ignored.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.model.CallRecord;

/**
 * 发送消息回调函数
 */
final class SendItemHandler extends Handler {

	private MultiMediaActivity activity;

	SendItemHandler(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity
					.onMessageLongPressed((CallRecord) msg
							.getData().getSerializable("send_item"));
			break;
		}
	}
}
