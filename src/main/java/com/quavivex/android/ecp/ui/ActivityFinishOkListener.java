/*
 * Dialog button handler that closes the owning activity; the dialog and button arguments are
 * ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ActivityFinishOkListener implements android.content.DialogInterface.OnClickListener {
    private BaseECPServiceActivity activity;
	
	ActivityFinishOkListener(BaseECPServiceActivity ECPActivity){
        this.activity = ECPActivity;
    }

	public final void onClick(DialogInterface dialoginterface, int i) {
        this.activity.returnToLogin();
	}
}
