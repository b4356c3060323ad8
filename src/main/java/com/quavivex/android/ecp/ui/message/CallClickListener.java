/*
 * Dials the current contact's number through CommonUtil when the view is clicked.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;

final class CallClickListener implements View.OnClickListener {
	private SMSActivity activity;
	
	CallClickListener( SMSActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		CommonUtil.dialNumber( activity, activity.contactInfo.number );
	}
}
