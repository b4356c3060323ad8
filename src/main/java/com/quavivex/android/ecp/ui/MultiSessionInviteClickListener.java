/*
 * Forwards every click, whatever view was clicked, to
 * MultiSessionInviteActivity.handleInviteAction for its activity with action code 0.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class MultiSessionInviteClickListener implements View.OnClickListener {
	private MultiSessionInviteActivity activity;
	
	MultiSessionInviteClickListener(MultiSessionInviteActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		 activity.finishWithResult(0);
	}
}
