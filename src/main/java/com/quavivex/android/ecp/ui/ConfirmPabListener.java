/*
 * Commits the label chosen in a dialog. It copies the activity's selectedLabel and selectedValue
 * into pabContact, shows the label in labelView, then cancels the dialog.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ConfirmPabListener implements DialogInterface.OnClickListener {
    private AddPabContactActivity activity;

    ConfirmPabListener(AddPabContactActivity addActivity) {
        this.activity=addActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.contactInfo.uid = this.activity.contactInfo.uid;
        this.activity.contactInfo.groupId = this.activity.contactInfo.groupId;
        this.activity.groupNameView.setText(this.activity.contactInfo.uid);
        dialog.cancel();
    }
}
