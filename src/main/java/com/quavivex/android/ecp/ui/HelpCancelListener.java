/*
 * Passes cancellation of the help or update dialog, such as by the back key, to the activity's
 * onDialogCancel.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Cancel listener for the help/update dialog.
 */
final class HelpCancelListener implements DialogInterface.OnCancelListener {
    private HelpOrUpdateActivity activity;

    HelpCancelListener(HelpOrUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.onDialogCancel();
    }
}
