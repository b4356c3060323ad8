/*
 * Receives the result broadcast of a TelMassSmsActivity send; on receipt it reads the phoneNumber
 * extra and the broadcast's result code and leaves the activity's state unchanged.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信发送以后接收到后处理的事件
 */
final class SmsResultReceiver extends BroadcastReceiver {
	private TelMassSmsActivity activity;

	SmsResultReceiver (TelMassSmsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String receiveLog = "receive=========" + intent.getExtras().get("phoneNumber");
		getResultCode();
	}

}
