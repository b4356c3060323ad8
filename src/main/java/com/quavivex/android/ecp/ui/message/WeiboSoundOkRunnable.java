/*
 * When run, sets the text of the processing dialog on the sender's activity to the weibo_sound_ok
 * string.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 新浪微博上面的发送语音成功时响应的事件
 */
final class WeiboSoundOkRunnable implements Runnable {

	private WeiboSoundSender helper;

	WeiboSoundOkRunnable (WeiboSoundSender helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void run() {
		CommonUtil.showToast(helper.activity, helper.activity.getString(R.string.weibo_sound_ok));
	}

}
