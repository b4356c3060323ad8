/*
 * Closes the owning activity when its dialog is cancelled, for example with the back key.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ActivityFinishCancelListener implements DialogInterface.OnCancelListener {
    private BaseECPServiceActivity activity;
	
	ActivityFinishCancelListener(BaseECPServiceActivity ECPActivity){
        this.activity = ECPActivity;
    }

	public final void onCancel(DialogInterface dialog) {
	    this.activity.returnToLogin();
	}
}
