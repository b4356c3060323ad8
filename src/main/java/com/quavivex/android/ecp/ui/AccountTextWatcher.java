/*
 * Checks the account text on every change against letters, digits and underscore. When any other
 * character appears and inputCheckEnabled is set, it calls LoginActivity.showInvalidAccountTip.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入字符合法性监听器
 */
final class AccountTextWatcher implements TextWatcher {
    private LoginActivity activity;

    AccountTextWatcher(LoginActivity paramLoginActivity) {
        this.activity=paramLoginActivity;
    }

    public final void afterTextChanged(Editable paramEditable) {
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
        // The pattern must match the whole text, and "*" lets empty text pass; "user_01" passes,
        // "user-01" fails on the hyphen.
        boolean bool = paramCharSequence.toString().matches("[0-9A-Za-z_]*");
        if (bool)
            return;
        if (this.activity.inputCheckEnabled)
            this.activity.showInvalidAccountTip();
    }

}
