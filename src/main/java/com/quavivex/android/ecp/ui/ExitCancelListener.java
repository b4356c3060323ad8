/*
 * Treats cancelling the dialog as a request to quit. It sets the shared MainActivity exit flag
 * first, then asks the activity to exit.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
	
	private BaseECPServiceActivity activity;

	ExitCancelListener(BaseECPServiceActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog){
		MainActivity.exitRequested = true;
		activity.exitApplication();
	}
  }
