/*
 * When run, sets the text of the processing dialog on the sender's activity to the weibo_sms_ok
 * string.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 发送短信到微博上面成功的可执行的事件
 */
final class WeiboSmsOkRunnable implements Runnable {

	private SinaSmsSender helper;

	WeiboSmsOkRunnable (SinaSmsSender helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void run() {
		CommonUtil.showToast(helper.activity, helper.activity.getString(R.string.weibo_sms_ok));
	}

}
