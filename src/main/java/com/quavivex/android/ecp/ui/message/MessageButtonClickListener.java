/*
 * Ignores the clicked view and calls MessageActivity.sendMessage().
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 单击时发送信息
 */
final class MessageButtonClickListener implements View.OnClickListener {

	private MessageActivity activity;

	MessageButtonClickListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendMessage();
	}

}
