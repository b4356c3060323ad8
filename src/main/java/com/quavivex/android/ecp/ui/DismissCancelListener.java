/*
 * Forwards the dialog's cancellation, for example by the back key, to the activity's
 * onDialogCanceled handler.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
	
	private BaseECPServiceActivity activity;

	DismissCancelListener(BaseECPServiceActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog){
		this.activity.onDialogCanceled();
	}
  }
