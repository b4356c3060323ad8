/*
 * Save handler of the rename dialog. It reads the edited text and, only when that text differs
 * from the activity's current name, stores it as sessionName and sends the new name of session
 * sessionId to the server. The comparison is exact, so a name that differs only in case or spacing
 * still triggers a rename.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Confirmation handler for the "save" action in the rename dialog.
 */
final class NameEditConfirmListener implements DialogInterface.OnClickListener {
    private RenameSessionDialog dialog;

    NameEditConfirmListener(RenameSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String newName = this.dialog.nameEditText.getText().toString();
        if (!this.dialog.activity.sessionName.equals(newName)) {
            this.dialog.activity.sessionName = newName;
            this.dialog.activity.ecpSession.sendReport(this.dialog.activity.sessionId, this.dialog.activity.sessionName);
        }
    }
}
