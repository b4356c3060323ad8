/*
 * Save handler of the rename dialog. It reads the edited text and, only when that text differs
 * from the activity's current name, stores it as newName and asks the activity's client to rename
 * targetId. The comparison is exact, so a name that differs only in case or spacing still triggers
 * a rename.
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
        if (!this.dialog.activity.currentName.equals(newName)) {
            this.dialog.activity.newName = newName;
            this.dialog.activity.client.rename(this.dialog.activity.targetId, this.dialog.activity.newName);
        }
    }
}
