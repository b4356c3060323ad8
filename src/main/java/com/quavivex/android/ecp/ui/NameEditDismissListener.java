/*
 * Cancel button handler of the rename dialog that only dismisses the dialog, leaving the edited
 * text unsaved and the activity's names unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Cancel handler for the "cancel" action in the rename dialog.
 */
final class NameEditDismissListener implements DialogInterface.OnClickListener {
    private RenameSessionDialog dialog;

    NameEditDismissListener(RenameSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
