/*
 * Sends one conversation item as a multipart text SMS on a background thread to the activity's
 * current contact. It attaches a broadcast PendingIntent whose SMS_SENT_ACTION intent carries the
 * item's id, so SmsSentReceiver can match the send result back to the pending message.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.PendingIntent;
import android.content.Intent;

import unnamed.StringUtils;
import com.quavivex.android.ecp.model.CallRecord;

import java.util.ArrayList;

/**
 * 短信发送线程
 */
final class SmsSendThread extends Thread {
	// 外部Activity
	private TelSMSActivity activity;
	// 待发送短信封装对象
	private final CallRecord message;

	SmsSendThread(TelSMSActivity activity,CallRecord message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// 创建短信息发送状态广播Intent
		Intent intent = new Intent("SMS_SENT_ACTION");
		// 添加短信的唯一ID
		intent.putExtra("SMS_ITEM_ID", this.message.id);
		StringUtils.printLog("send:", this.message.id);
		// The request code is bumped after each use because PendingIntents that differ only in
		// their extras count as the same one. Reusing a code with FLAG_UPDATE_CURRENT would
		// overwrite an earlier pending item's key.
		PendingIntent sentPI = PendingIntent.getBroadcast(this.activity, this.activity.counter, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		this.activity.counter++;
		// 创建消息发送状态Intent.用于更新短信的状态
		ArrayList<PendingIntent> sentPendingIntents = new ArrayList<PendingIntent>();
		sentPendingIntents.add(sentPI);
		// 使用SmsManager发送文本信息
		ArrayList<String> texts = TelSMSActivity.smsManager.divideMessage(this.message.content);
		TelSMSActivity.smsManager.sendMultipartTextMessage(this.activity.contactInfo.number, null, texts, sentPendingIntents, null);
	}
}
