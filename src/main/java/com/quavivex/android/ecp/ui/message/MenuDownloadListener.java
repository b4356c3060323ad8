/*
 * Handles a long-press menu that has a download item: index 0 saves the attachment, 1 resends, 2
 * deletes, and other indices are ignored. The indices must follow the order of the dialog's items.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;

/**
 * 带下载项的长按菜单点击事件
 */
final class MenuDownloadListener implements DialogInterface.OnClickListener {
	// 消息封装对象
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	MenuDownloadListener(MessageItemLongClickListener owner, CallRecord token) {
		super();
		this.owner = owner;
		this.message = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case 0:
			// 下载到本地
			if (CommonUtil.isSdcardMounted()) {
				this.owner.activity.downloadAttachment(this.message);
			} else {
				CommonUtil.showToast(this.owner.activity, R.string.sdcard_unmounted_download_disabled);
			}
			break;
		case 1:
			// 重发
			this.owner.activity.saveMessage(this.message);
			break;
		case 2:
			// 删除当前记录
			this.owner.activity.removeMessage(this.message);
			break;
		}
	}
}
