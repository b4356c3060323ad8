/*
 * Dismisses the dialog first and then tells the activity the refresh was confirmed, so the dialog
 * is already gone when onRefreshConfirmed runs.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class RefreshAfterDismissListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

	RefreshAfterDismissListener(MainActivity mainactivity) {
        this.activity = mainactivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		activity.syncContacts();
	}
}
