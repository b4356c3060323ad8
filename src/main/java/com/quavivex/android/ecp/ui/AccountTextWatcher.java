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

    AccountTextWatcher(LoginActivity activity) {
        this.activity=activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before,
            int count) {
        // The pattern must match the whole text, and "*" lets empty text pass; "user_01" passes,
        // "user-01" fails on the hyphen.
        boolean bool = text.toString().matches("[0-9A-Za-z_]*");
        if (bool)
            return;
        if (this.activity.inputCheckEnabled)
            this.activity.showInvalidAccountTip();
    }

}
