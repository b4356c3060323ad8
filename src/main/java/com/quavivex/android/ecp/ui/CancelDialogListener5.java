/*
 * Dialog button handler whose only action is to cancel the dialog that was clicked.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener5 implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    CancelDialogListener5(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
