/*
 * On click, dials the activity's current contact phone number, read at click time so a later
 * change of contact is picked up.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;

/**
 * 电话拨打点击事件
 */
final class PhoneDialClickListener implements View.OnClickListener {

	// 外部Activity
	private TelSMSActivity activity;

	PhoneDialClickListener(TelSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CommonUtil.dialNumber(this.activity, this.activity.contactInfo.number);
	}
}
