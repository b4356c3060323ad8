/*
 * Posts a status made of a fixed string resource plus the uploaded audio file's URL through the
 * activity's weiboClient. On success it marks the message sent both on the object and in
 * contactDao, then shows a toast. A failed update changes nothing and shows nothing.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

/**
 * 音频微博更新
 */
final class WeiboSoundSender extends Thread {
	// 外部Activity
	final SinaHelperIMActivity activity;
	// 媒体附属信息封装类
	private final MessageAttachment helper;
	// 消息封装类
	private final CallRecord message;

	// 创建者线程引用
	private Thread creatorThread = Thread.currentThread();

	WeiboSoundSender(SinaHelperIMActivity activity,MessageAttachment helper,CallRecord message) {
		this.activity = activity;
		this.helper = helper;
		this.message = message;
	}

	@Override
	public final void run() {
		String text = this.activity.getString(R.string.weibo_sound_pre) + this.helper.url;
		if (this.activity.weiboClient.publishStatus(text).getEnabled()) {
			this.message.status = MessageStatus.sent.getValue();
			this.activity.contactDao.updateStatusOf(this.message.id, MessageStatus.sent);
			// creatorThread is the thread that built this object; if run() is called directly on
			// it the toast is shown in place, otherwise it is posted to the UI thread.
			if (this.creatorThread == Thread.currentThread()) {
				CommonUtil.showToast(this.activity, this.activity.getString(R.string.weibo_sound_ok));
			} else {
				this.activity.runOnUiThread(new WeiboSoundOkRunnable(this));
			}
		}
	}
}
