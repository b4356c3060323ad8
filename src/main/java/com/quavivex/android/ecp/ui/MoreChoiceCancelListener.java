/*
 * Cancel handler that passes a cancelled dialog to onDialogCancelled on the MoreChoice's
 * context, which must be a MainActivity or the cast throws.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Cancel listener for the "more" action menu dialog.
 */
final class MoreChoiceCancelListener implements DialogInterface.OnCancelListener {
    private MoreChoice choice;

    MoreChoiceCancelListener(MoreChoice choice) {
        this.choice = choice;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((MainActivity) this.choice.context).onDialogCancelled();
    }
}
