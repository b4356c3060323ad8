/*
 * On click, proceeds only when CommonUtil.isCurrentTimeInRange(15) returns true, and otherwise
 * shows the no_permission toast. When allowed, it sets ctcView.hasSelection to whether
 * invitedContacts holds any entries. It then registers ctcView with SelecteActivity, passing false,
 * and starts that activity from ctcView.context.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class CtcPermissionClickListener implements View.OnClickListener {
	
	private CtcActivityView ctcView;
	
	CtcPermissionClickListener(CtcActivityView ctcView) {
		this.ctcView = ctcView;
	}
	
	@Override
	public final void onClick(View view) {
		if (CommonUtil.isCurrentTimeInRange(15)) {
			if (ctcView.invitedContacts.isEmpty()) {
				ctcView.hasSelection = false;
			} else {
				ctcView.hasSelection = true;
			}
			final Intent intent = new Intent();
			intent.setClass(ctcView.context, SelecteActivity.class);
			com.quavivex.android.ecp.ui.SelecteActivity.setOperation(ctcView, false);
			ctcView.context.startActivity(intent);
		} else {
			CommonUtil.showToast(ctcView.context,
			        R.string.no_permission);
			
		}
	}
	
}
