/*
 * Runs on the UI thread after a share. It shows a fixed success toast when the result is enabled,
 * and otherwise a toast with the text carried in the result.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.Activity;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.FlagText;

final class ShareResultRunnable implements Runnable {

	private ShareThread owner;

	private final Activity activity;

	private final FlagText result;

	ShareResultRunnable(ShareThread bgThread, FlagText result2, Activity activity2) {
		owner = bgThread;
		result = result2;
		activity = activity2;
	}

	public final void run() {
		if (result.getEnabled()) {
			CommonUtil.showToast(activity, "分享成功");
		} else {
			CommonUtil.showToast(activity, result.getText());
		}
	}
}
