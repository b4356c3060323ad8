/*
 * Handles the long-press menu for multimedia messages: index 0 resends, 1 forwards the message's
 * state text, 2 deletes, and any other index does nothing. The indices must follow the order of
 * the dialog's items.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

import com.quavivex.android.ecp.model.CallRecord;

final class MultiMediaMenuListener implements DialogInterface.OnClickListener {
	// 消息封装对象
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	MultiMediaMenuListener(MessageItemLongClickListener owner, CallRecord token) {
		super();
		this.owner = owner;
		this.message = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case 0:
			// 重发
			this.owner.activity.saveMessage(this.message);
			break;
		case 1:
			// 转发
			this.owner.activity.startForward(this.message);
			break;
		case 2:
			// 删除当前记录
			this.owner.activity.removeMessage(this.message);
			break;
		}
	}
}
