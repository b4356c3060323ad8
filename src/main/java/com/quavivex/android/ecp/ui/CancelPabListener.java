/*
 * Dialog button handler for AddPabContactActivity that only cancels the clicked dialog, leaving
 * the contact being edited untouched.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelPabListener implements DialogInterface.OnClickListener {
    private AddPabContactActivity activity;

    CancelPabListener(AddPabContactActivity activity) {
        this.activity=activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
