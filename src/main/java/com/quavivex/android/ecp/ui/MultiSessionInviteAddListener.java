/*
 * Opens a new RenameSessionDialog for the owning activity each time the bound view is clicked,
 * building a fresh dialog per click.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class MultiSessionInviteAddListener implements View.OnClickListener {
	private MultiSessionInviteActivity activity;

	MultiSessionInviteAddListener(MultiSessionInviteActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new RenameSessionDialog(activity).showRenameDialog();
	}
}
