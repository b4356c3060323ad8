/*
 * Handles the fullest long-press menu: 0 copies the message to the clipboard, 1 resends, 2
 * forwards its text, 3 deletes, 4 blacklists, and other indices are ignored. Its indices are those
 * of SimpleMenuListener plus the blacklist entry at 4.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;

/**
 * 完整长按按钮监听类
 */
final class FullMenuListener implements DialogInterface.OnClickListener {
	// 消息封装对象引用
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	FullMenuListener(MessageItemLongClickListener owner, CallRecord token) {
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
		case 4:
			// 添加至黑名单/加入黑名单
			String name = "";
			if(CommonUtil.isValidMobileNumber(this.owner.activity.contactInfo.number)){
				name = this.owner.activity.contactInfo.number;
			}else if(this.owner.activity.contactInfo2 != null){
				name = MultiMediaActivity.resolveDisplayName(this.owner.activity.contactInfo2);
			}
			if (!TextUtils.isEmpty(name)) {
				this.owner.activity.addToBlacklist(name, this.message.content);
			}else{
				CommonUtil.showToast(this.owner.activity, R.string.not_phone_num);
			}
			break;
		}
	}
}
