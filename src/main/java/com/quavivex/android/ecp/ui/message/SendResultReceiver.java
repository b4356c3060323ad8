/*
 * Shows a toast for the SMS sent result of an ECP chat: success for RESULT_OK, and failure for the
 * generic, radio-off and null-PDU errors.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * ECP会话短信发送结果
 */
final class SendResultReceiver extends BroadcastReceiver {

	private ECPUserIMActivity activity;

	SendResultReceiver(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			CommonUtil.showToast(this.activity, R.string.alert_text_send_ok);
			break;

		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			// ResultCode == 1
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			// ResultCode == 2
		case SmsManager.RESULT_ERROR_NULL_PDU:
			// ResultCode == 3 空数据
			CommonUtil.showToast(this.activity, R.string.alert_text_send_fail);
			break;
		// Any other result code shows nothing, unlike SmsSentReceiver, which treats unknown codes
		// as failures; no extras are read and no message state is changed.
		default:
			break;
		}
	}
}
