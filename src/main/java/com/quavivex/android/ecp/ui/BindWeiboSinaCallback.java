/*
 * Receives the outcome of a Sina bind. On success it shows a toast, shows the Sina row with the
 * user's nickname, and checks and enables its check box. On failure it shows a toast, hides the
 * row and unchecks the box.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.BindResultCallback;

final class BindWeiboSinaCallback implements BindResultCallback {
	private BindWeiboActivity activity;

	BindWeiboSinaCallback(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindResult(boolean success) {
		if (success) {
			CommonUtil.showToast(activity, R.string.bind_success_ok);
			activity.sinaLayout.setVisibility(View.VISIBLE);
			activity.sinaNameView.setText(activity.user.nickName);
			// setChecked notifies any change listener registered on sinaCheck, so that listener
			// runs here as well.
			activity.sinaCheck.setChecked(true);
			activity.sinaCheck.setEnabled(true);
		} else {
			CommonUtil.showToast(activity, R.string.bind_success_fail);
			activity.sinaLayout.setVisibility(View.GONE);
		    activity.sinaCheck.setChecked(false);
		}
	}
}
