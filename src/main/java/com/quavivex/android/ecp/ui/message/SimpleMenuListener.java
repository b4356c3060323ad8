/*
 * Handles a four-item long-press menu: 0 copies the message to the clipboard, 1 resends, 2
 * forwards the message's state text, 3 deletes, and any other index does nothing. It matches
 * FullMenuListener without the blacklist entry.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

import com.quavivex.android.ecp.model.CallRecord;

/**
 * 简单菜单点击事件
 */
final class SimpleMenuListener implements DialogInterface.OnClickListener {
	// 消息封装对象引用
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	SimpleMenuListener(MessageItemLongClickListener owner, CallRecord token) {
		super();
		this.owner = owner;
		this.message = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case 0:
			// 复制到剪贴板
			MultiMediaActivity.setClipboardText(this.message.content);
			break;
		case 1:
			// 重发
			this.owner.activity.saveMessage(this.message);
			break;
		case 2:
			// 转发
			this.owner.activity.startForward(this.message);
			break;
		case 3:
			// 删除当前记录
			this.owner.activity.removeMessage(this.message);
			break;
		}
	}
}
