/*
 * Reacts to the Tengxun bind check box. Checking it makes bindButton unclickable. Unchecking it
 * removes the current user's stored binding of type 0 and resets the Tengxun row.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class BindWeiboTengxunCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BindWeiboActivity activity;

	BindWeiboTengxunCheckListener(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.qqBindView.setClickable(false);
		} else {
			// With no stored binding, unchecking changes nothing, so the row and the check box
			// stay as they are.
			if (activity.contactDao.getHistoryRecord(activity.currentUser.userId, 0) != null) {
				activity.contactDao.getHistoryRecord(activity.currentUser.userId, 0).extra
						.toString();
				activity.contactDao.getHistoryRecord(activity.currentUser.userId, 0).remark
						.toString();
				activity.contactDao.deleteByType(activity.currentUser.userId, 0);
				// After unbinding, the row is hidden and the check box is disabled and drawn as
				// off. BindWeiboTengxunCallback enables the box again after a successful bind.
				activity.qqUserInfo.setVisibility(View.GONE);
				activity.qqBindView.setClickable(true);
				activity.qqCheck.setEnabled(false);
				activity.qqCheck
						.setBackgroundResource(R.drawable.btn_check_off);
				CommonUtil.showToast(activity, R.string.unbind_weibo);
			}
		}
	}
}
