/*
 * Button handler that cancels rather than dismisses the dialog, so any OnCancelListener set on
 * that dialog also runs.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    private MainActivity activity;

	CancelDialogListener2(MainActivity mainactivity){
	    this.activity = mainactivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
