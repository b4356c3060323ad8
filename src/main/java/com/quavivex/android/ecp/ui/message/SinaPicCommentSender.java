/*
 * Uploads the local picture at helper.localPath through weiboClient with a fixed comment string,
 * and shows a success or failure toast either way. On success it also marks the message sent in
 * memory and in contactDao. Toasts are shown directly when run() executes on the creating
 * thread and are otherwise posted to the UI thread.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

/**
 * 本地位图评论微博
 */
final class SinaPicCommentSender extends Thread {
	// 外部Activity
	final SinaHelperIMActivity activity;
	// 消息封装类
	private final CallRecord message;
	// 媒体附属信息封装类
	private final MessageAttachment helper;

	// 创建者线程引用
	private Thread creatorThread = Thread.currentThread();

	SinaPicCommentSender(SinaHelperIMActivity activity,CallRecord message,MessageAttachment helper) {
		this.activity = activity;
		this.message = message;
		this.helper = helper;
	}

	@Override
	public final void run() {
		// The message is saved before the upload, so it stays stored even when the upload fails; a
		// failure leaves its status unchanged.
		this.activity.storeMessage(this.message);
		if (this.activity.weiboClient.uploadPicture(this.activity.getString(R.string.weibo_comment), this.helper.localPath).getEnabled()) {
			this.message.status = MessageStatus.sent.getValue();
			this.activity.contactDao.updateStatusOf(this.message.id, MessageStatus.sent);
			if (this.creatorThread == Thread.currentThread()) {
				CommonUtil.showToast(this.activity, this.activity.getString(R.string.weibo_pic_ok));
			} else {
				this.activity.runOnUiThread(new WeiboPicOkRunnable(this));
			}
		} else {
			if (this.creatorThread == Thread.currentThread()) {
				CommonUtil.showToast(this.activity, R.string.weibo_pic_fail);
			} else {
				this.activity.runOnUiThread(new WeiboPicFailRunnable(this));
			}
		}
	}
}
