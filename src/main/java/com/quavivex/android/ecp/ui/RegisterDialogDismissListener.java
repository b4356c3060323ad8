/*
 * Dialog button handler whose only effect is to dismiss the dialog that delivered the click,
 * leaving the RegisterActivity untouched.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Simple listener that dismisses the dialog.
 */
final class RegisterDialogDismissListener implements DialogInterface.OnClickListener {
    private RegisterActivity activity;

    RegisterDialogDismissListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
