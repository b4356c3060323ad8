/*
 * Commits the group chosen in the group dialog. AddPabGroupSelectListener has already written its
 * name and id into contactInfo; this shows the name in groupNameView, then cancels the dialog.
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
        this.activity.groupNameView.setText(this.activity.contactInfo.groupName);
        dialog.cancel();
    }
}
