/*
 * Dialog button handler that cancels the dialog and then asks LoginActivity to hide its login
 * dialog, in that order.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class DismissLoginListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    DismissLoginListener(LoginActivity activity) {
        this.activity=activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.hideLoginDialog();
    }

}
