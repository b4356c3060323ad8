/*
 * Forwards a dialog's cancel event, whichever dialog it comes from, to
 * MainActivity.onDialogCancelled, so the activity holds all cancel handling.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    private MainActivity activity;

    ActivityCancelListener(MainActivity activity2) {
        this.activity = activity2;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.onDialogCancelled();
    }
}
