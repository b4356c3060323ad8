/*
 * Receives the outcome of a Tengxun bind. On success it shows a toast, shows the Tengxun row with
 * the user's nickname, and checks and enables its check box. On failure it shows a toast, hides
 * the row and unchecks the box.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.BindResultCallback;

final class BindWeiboTengxunCallback implements BindResultCallback {
	private BindWeiboActivity activity;

	BindWeiboTengxunCallback(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindResult(boolean success) {
		if (success) {
			CommonUtil.showToast(activity, R.string.bind_success_ok);
			activity.tengxunLayout.setVisibility(View.VISIBLE);
			activity.tengxunNameView.setText(activity.user.nickName);
			// setChecked notifies any change listener registered on tengxunCheck, so that listener
			// runs here as well.
			activity.tengxunCheck.setChecked(true);
			activity.tengxunCheck.setEnabled(true);
		} else {
			CommonUtil.showToast(activity, R.string.bind_success_fail);
			activity.tengxunLayout.setVisibility(View.GONE);
		    activity.tengxunCheck.setChecked(false);
		}
	}
}
