/*
 * Click listener that finishes SubmitCallActivity when any view it is attached to is tapped.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class SubmitCallFinishClickListener implements View.OnClickListener {
	private SubmitCallActivity activity;

	SubmitCallFinishClickListener(SubmitCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
