/*
 * Dialog button handler that calls cancel, so the dialog's OnCancelListener fires as well as the
 * dialog closing.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelAlertListener implements android.content.DialogInterface.OnClickListener  {
    private MainActivity activity;

	CancelAlertListener(MainActivity mainactivity) {
	    this.activity = mainactivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}

}
