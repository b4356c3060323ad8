/*
 * Receives the outcome of a Tengxun bind. On success it shows a toast, shows the Tengxun row with
 * the user's nickname, and checks and enables its check box. On failure it shows a toast, hides
 * the row and unchecks the box.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.LoginCallback;

final class BindWeiboTengxunCallback implements LoginCallback {
	private BindWeiboActivity activity;

	BindWeiboTengxunCallback(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			CommonUtil.showToast(activity, R.string.bind_success_ok);
			activity.qqUserInfo.setVisibility(View.VISIBLE);
			activity.qqAccountText.setText(activity.currentUser.nickname);
			// setChecked notifies any change listener registered on tengxunCheck, so that listener
			// runs here as well.
			activity.qqCheck.setChecked(true);
			activity.qqCheck.setEnabled(true);
		} else {
			CommonUtil.showToast(activity, R.string.bind_success_fail);
			activity.qqUserInfo.setVisibility(View.GONE);
		    activity.qqCheck.setChecked(false);
		}
	}
}
