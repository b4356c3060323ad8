/*
 * Posts the message text (its content field) as a status through weiboClient. Only on success is the
 * message marked sent in memory and in contactDao and a toast shown, posted to the UI thread
 * when run() executes on a thread other than its creator.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;

/**
 * 新浪短信发送线程
 */
final class SinaSmsSender extends Thread {
	// 外部Activity
	final SinaHelperIMActivity activity;
	// 消息封装类
	private final CallRecord message;

	// 创建者线程引用
	private Thread creatorThread = Thread.currentThread();

	SinaSmsSender(SinaHelperIMActivity activity,CallRecord message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.activity.weiboClient.publishStatus(this.message.content).getEnabled()) {
			this.message.status = MessageStatus.sent.getValue();
			this.activity.contactDao.updateStatusOf(this.message.id, MessageStatus.sent);
			if (this.creatorThread == Thread.currentThread()) {
				CommonUtil.showToast(this.activity, this.activity.getString(R.string.weibo_sms_ok));
			} else {
				this.activity.runOnUiThread(new WeiboSmsOkRunnable(this));
			}
		}
	}
}
