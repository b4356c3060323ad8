package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Cancel of the delete confirmation of a roster contact: the contact stays.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
	private final RosterContactDetailInfoActivity activity;

	DeleteCancelListener(RosterContactDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
