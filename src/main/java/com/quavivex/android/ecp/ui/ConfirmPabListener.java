/*
 * Commits the label chosen in a dialog. It copies the activity's selectedLabel and selectedValue
 * into pabContact, shows the label in labelView, then cancels the dialog.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ConfirmPabListener implements DialogInterface.OnClickListener {
    private AddPabContactActivity activity;

    ConfirmPabListener(AddPabContactActivity paramAddPabContactActivity) {
        this.activity=paramAddPabContactActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.pabContact.label = this.activity.selectedLabel;
        this.activity.pabContact.value = this.activity.selectedValue;
        this.activity.labelView.setText(this.activity.selectedLabel);
        paramDialogInterface.cancel();
    }
}
