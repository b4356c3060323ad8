/*
 * Dialog button handler that closes the owning activity, whichever button index is passed.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ActivityFinishClickListener implements android.content.DialogInterface.OnClickListener {
    private BaseECPServiceActivity activity;
	
	ActivityFinishClickListener(BaseECPServiceActivity ECPActivity){
        this.activity = ECPActivity;
    }

	public final void onClick(DialogInterface dialoginterface, int i) {
        this.activity.returnToLogin();
	}
}
