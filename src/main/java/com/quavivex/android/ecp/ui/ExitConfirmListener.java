/*
 * Confirming the dialog with any button quits the app. The shared MainActivity exit flag is set
 * before the activity's exitApplication is called.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	private BaseECPServiceActivity activity;

	ExitConfirmListener(BaseECPServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which){
		MainActivity.exitRequested = true;
		activity.exitApplication();
	}
}
