/*
 * Maps the long-press dialog's item index to an action on the message fixed at construction: 0
 * resends it, 1 deletes it, and any other index does nothing. The indices must match the order of
 * the dialog's items.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

import com.quavivex.android.ecp.model.CallRecord;

/**
 * 长按菜单点击事件
 */
final class MenuClickListener implements DialogInterface.OnClickListener {
	// 消息封装对象
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	MenuClickListener(MessageItemLongClickListener owner, CallRecord token) {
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
			// 删除当前记录
			this.owner.activity.removeMessage(this.message);
			break;
		}
	}
}
