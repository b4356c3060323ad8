/*
 * Dialog button listener that only dismisses the dialog; the stored activity is not used when
 * clicked.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private SelectActivityForRegister selectActivity;

    DismissDialogListener(SelectActivityForRegister selectActivityForRegister) {
        this.selectActivity = selectActivityForRegister;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
