/*
 * Handles the text-message long-press menu: 0 resends, 1 forwards the message text, 2 deletes, and
 * 3 adds the contact to the blacklist together with the message text; other indices are ignored.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;

final class MessageMenuListener implements DialogInterface.OnClickListener {
	// 消息封装对象
	private final CallRecord message;
	// 整体控制器
	private MessageItemLongClickListener owner;

	MessageMenuListener(MessageItemLongClickListener owner, CallRecord token) {
		super();
		this.owner = owner;
		this.message = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case 0:
			// 一键重发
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
		case 3:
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
