/*
 * Handles the positive button of a dialog that carries a remember checkbox. It calls one of two
 * LoginActivity helpers on the activity's savedAccounts and targetAccount, then refreshes the
 * account views.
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

    LoginConfirmListener2(LoginActivity activity, CheckBox rememberCheckBox) {
        this.activity = activity;
        this.rememberCheckBox = rememberCheckBox;
    }

    public final void onClick(DialogInterface dialog, int which) {
        boolean isCheckRemeber = rememberCheckBox.isChecked();
        // An unchecked box forgets the account and a checked one deletes it with its data; both get
        // the same list and target account.
        if (!isCheckRemeber)
            this.activity.forgetAccount(this.activity.savedAccounts, this.activity.targetAccount);
        else
            this.activity.deleteAccount(this.activity.savedAccounts, this.activity.targetAccount);
        // Runs after the helper so it sees the updated list; an empty list closes the popup.
        if (this.activity.savedAccounts.isEmpty())
            this.activity.accountPopup.dismiss();
        this.activity.accountAdapter.notifyDataSetChanged();
        this.activity.refreshAccountViews();
    }
}
