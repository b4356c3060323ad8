/*
 * Reacts to the Sina bind check box. Checking it makes bindButton unclickable. Unchecking it
 * removes the current user's stored binding of type 1 and resets the Sina row.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class BindWeiboSinaCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BindWeiboActivity activity;

	BindWeiboSinaCheckListener(BindWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.sinaBindView.setClickable(false);
		} else {
			// With no stored binding, unchecking changes nothing, so the row and the check box
			// stay as they are.
			if (activity.contactDao.getHistoryRecord(activity.currentUser.userId, 1) != null) {
				activity.contactDao.getHistoryRecord(activity.currentUser.userId, 1).extra
						.toString();
				activity.contactDao.getHistoryRecord(activity.currentUser.userId, 1).remark
						.toString();
				activity.contactDao.deleteByType(activity.currentUser.userId, 1);
				// After unbinding, the row is hidden and the check box is disabled and drawn as
				// off. BindWeiboSinaCallback enables the box again after a successful bind.
				activity.sinaUserInfo.setVisibility(View.GONE);
				activity.sinaBindView.setClickable(true);
				activity.sinaCheck.setEnabled(false);
				activity.sinaCheck.setBackgroundResource(R.drawable.btn_check_off);
				CommonUtil.showToast(activity, R.string.unbind_weibo);
			}
		}
	}
}
