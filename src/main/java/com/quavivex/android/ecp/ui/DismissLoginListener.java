/*
 * Dialog button handler that cancels the dialog and then asks LoginActivity to hide its login
 * dialog, in that order.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class DismissLoginListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    DismissLoginListener(LoginActivity paramLoginActivity) {
        this.activity=paramLoginActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        this.activity.hideLoginDialog();
    }

}
