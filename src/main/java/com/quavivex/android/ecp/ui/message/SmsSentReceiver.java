/*
 * Turns the system's SMS sent-result broadcast into a status change for the matching pending
 * message, keyed by the SMS_ITEM_ID extra that SmsSendThread attached. A success marks the item
 * sent; any other result code marks it failed and also writes a status into the matching row of
 * the activity's SMS content URI.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import unnamed.StringUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;

/**
 * 短信发送结果BroadcastReceiver
 */
final class SmsSentReceiver extends BroadcastReceiver {
	// 外部Activity
	private TelSMSActivity activity;

	SmsSentReceiver(TelSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 获取发送操作的唯一ID
		String key = intent.getStringExtra("SMS_ITEM_ID");
		// 如果ID不存在，直接返回
		if (TextUtils.isEmpty(key)) {
			return;
		}
		CallRecord message;
		switch (this.getResultCode()) {
		case Activity.RESULT_OK:
			// 消息发送状态更新为“发送成功”
			// ResultCode == -1
			StringUtils.printLog("send ok:", key);
			// Removing the entry means each key is handled at most once; a repeated broadcast
			// finds null and changes nothing.
			message = this.activity.messageMap.remove(key);
			if (null != message) {
				// 更新队列中该消息的状态
				message.status = MessageStatus.sent.getValue();
				this.activity.refreshList();
			}
			break;
		// All three error codes fall through to default, so unknown result codes are also treated
		// as failures.
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			// ResultCode == 1
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			// ResultCode == 2
		case SmsManager.RESULT_ERROR_NULL_PDU:
			// ResultCode == 3 空数据
		default:
			// 消息发送状态更新为“发送异常”
			message = this.activity.messageMap.remove(key);
			if (null != message) {
				message.status = MessageStatus.fail.getValue();
				this.activity.refreshList();
				// 将发送失败状态写入短信数据库
				ContentValues values = new ContentValues();
				values.put("status", Integer.valueOf(128));
				// Rows are matched by address, body and send time in milliseconds as a decimal
				// string; a send time of 1234 ms gives "1234". The address comes from the item's
				// receiverId field.
				this.activity.getContentResolver().update(this.activity.smsUri,
						values, "address=? AND body=? AND date=?",
						new String[] { message.receiverId, message.content,
								new Long(message.time.getTime()).toString() });
			}
			break;
		}
	}
}
