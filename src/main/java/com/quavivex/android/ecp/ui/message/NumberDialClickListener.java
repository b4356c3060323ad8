/*
 * On click, dials the activity's displayName (the contact's phone number), read at click time
 * rather than at construction, so later changes to that field are used.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;

/**
 * 电话拨打点击事件
 */
final class NumberDialClickListener implements View.OnClickListener {

	// 外部Activity
	private ECPUserIMActivity activity;

	NumberDialClickListener(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CommonUtil.dialNumber(this.activity, this.activity.displayName);
	}
}
