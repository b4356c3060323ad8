/*
 * When clearing history is confirmed, clears the in-memory message list, refreshes the view,
 * clears the stored conversation of the contact through setSessionTag and then calls
 * onDataRefreshed, in that order.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

/**
 * 响应清空历史记录的确认事件，并更新界面
 */
final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

	private MessageActivity activity;

	ClearHistoryConfirmListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.messages.clear();
		activity.refreshList();
		activity.setSessionTag(activity.contactInfo.number);
		activity.onDataRefreshed();
	}

}
