/*
 * Handles the cancel button of the clear-history dialog in MessageActivity; the click changes no
 * state and leaves the message list as it is.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

/**
 * 对话框的取消事件，不做任何处理
 */
final class ClearHistoryCancelListener implements DialogInterface.OnClickListener {

	private MessageActivity activity;

	ClearHistoryCancelListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}

}
