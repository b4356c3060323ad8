/*
 * Handles the positive button of a dialog that carries a remember checkbox. It calls one of two
 * LoginActivity helpers on the activity's accountList and targetAccount, then refreshes the
 * account views and calls access$3400.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * 对话框点击监听器
 */
final class LoginConfirmListener2 implements DialogInterface.OnClickListener {

    private LoginActivity activity;
    private final CheckBox rememberCheckBox;

    LoginConfirmListener2(LoginActivity activity, CheckBox paramCheckBox) {
        this.activity = activity;
        this.rememberCheckBox = paramCheckBox;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        boolean isCheckRemeber = rememberCheckBox.isChecked();
        // An unchecked box goes to access$1400 and a checked one to access$1700; both get the same
        // list and target account.
        if (!isCheckRemeber)
            LoginActivity.access$1400(this.activity, this.activity.accountList, this.activity.targetAccount);
        else
            LoginActivity.access$1700(this.activity, this.activity.accountList, this.activity.targetAccount);
        // Runs after the helper so it sees the updated list; an empty list closes the popup, and
        // dropdownAdapter may be null.
        if (this.activity.accountList.isEmpty())
            this.activity.accountPopup.dismiss();
        if (this.activity.dropdownAdapter != null)
            this.activity.dropdownAdapter.notifyDataSetChanged();
        this.activity.accountAdapter.notifyDataSetChanged();
        LoginActivity.access$3400(this.activity);
    }
}
