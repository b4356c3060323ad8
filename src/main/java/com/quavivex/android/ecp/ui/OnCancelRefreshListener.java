/*
 * When the dialog is cancelled, for example with the back key, the owning activity is closed.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class OnCancelRefreshListener implements DialogInterface.OnCancelListener {
    private BaseECPServiceActivity activity;

	OnCancelRefreshListener(BaseECPServiceActivity serviceActivity) {
        this.activity = serviceActivity;
	}

	public final void onCancel(DialogInterface dialog) {
		this.activity.returnToLogin();
	}
}
