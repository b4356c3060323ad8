/*
 * Forwards every click, whichever view was clicked, to
 * MultiSessionInviteActivity.handleInviteAction for its activity with action code 293.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class MultiSessionInviteRequeryListener implements View.OnClickListener {
	private MultiSessionInviteActivity activity;
	
	MultiSessionInviteRequeryListener(MultiSessionInviteActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithResult(293);
	}
}
