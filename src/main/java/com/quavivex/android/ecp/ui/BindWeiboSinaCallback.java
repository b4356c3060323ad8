/*
 * Receives the outcome of a Sina bind. On success it shows a toast, shows the Sina row with the
 * user's nickname, and checks and enables its check box. On failure it shows a toast, hides the
 * row and unchecks the box.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.LoginCallback;

final class BindWeiboSinaCallback implements LoginCallback {
	private BindWeiboActivity activity;

	BindWeiboSinaCallback(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			CommonUtil.showToast(activity, R.string.bind_success_ok);
			activity.sinaUserInfo.setVisibility(View.VISIBLE);
			activity.sinaAccountText.setText(activity.currentUser.nickname);
			// setChecked notifies any change listener registered on sinaCheck, so that listener
			// runs here as well.
			activity.sinaCheck.setChecked(true);
			activity.sinaCheck.setEnabled(true);
		} else {
			CommonUtil.showToast(activity, R.string.bind_success_fail);
			activity.sinaUserInfo.setVisibility(View.GONE);
		    activity.sinaCheck.setChecked(false);
		}
	}
}
