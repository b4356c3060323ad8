/*
 * Receives SMS status broadcasts for a TelMassSmsActivity; onReceive does no work with the intent.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 信息发送状态接收器
 */
final class SmsStatusReceiver extends BroadcastReceiver {

	private TelMassSmsActivity activity;

	SmsStatusReceiver (TelMassSmsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}

}
