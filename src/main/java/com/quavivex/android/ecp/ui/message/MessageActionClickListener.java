/*
 * Ignores the clicked view and calls MessageActivity.sendMessage() for the send action.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 发送消息按钮单击事件
 */
final class MessageActionClickListener implements View.OnClickListener {

	private MessageActivity activity;

	MessageActionClickListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sendMessage();
	}

}
