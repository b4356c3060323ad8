package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * Tells the user on the UI thread that the picture could not be posted to weibo.
 */
final class WeiboPicFailRunnable implements Runnable {
	private SinaPicCommentSender helper;

	WeiboPicFailRunnable(SinaPicCommentSender helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		CommonUtil.showToast(helper.activity, R.string.weibo_pic_fail);
	}
}
