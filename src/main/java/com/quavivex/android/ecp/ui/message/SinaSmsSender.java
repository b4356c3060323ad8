/*
 * Posts the message text (its state field) as a status through weiboClient. Only on success is the
 * message marked sent in memory and in rosterDatabase and a toast shown, posted to the UI thread
 * when run() executes on a thread other than its creator.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ConversationItem2;
import com.quavivex.android.ecp.model.MessageStatus;

/**
 * 新浪短信发送线程
 */
final class SinaSmsSender extends Thread {
	// 外部Activity
	final SinaHelperIMActivity activity;
	// 消息封装类
	private final ConversationItem2 message;

	// 创建者线程引用
	private Thread creatorThread = Thread.currentThread();

	SinaSmsSender(SinaHelperIMActivity activity,ConversationItem2 message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.activity.weiboClient.updateStatus(this.message.state).isSuccess()) {
			this.message.kind = MessageStatus.sent.getValue();
			this.activity.rosterDatabase.updateMessageStatus(this.message.sessionKey, MessageStatus.sent);
			if (this.creatorThread == Thread.currentThread()) {
				this.activity.showToastText(this.activity.getString(R.string.weibo_sms_ok));
			} else {
				this.activity.runOnUiThread(new WeiboSmsOkRunnable(this));
			}
		}
	}
}
