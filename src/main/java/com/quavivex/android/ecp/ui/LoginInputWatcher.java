/*
 * Watches the account field after each edit. Non-empty text is passed to LoginActivity.onAccountChanged,
 * and clearing the account field also clears the password field.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化监听器
 */
final class LoginInputWatcher implements TextWatcher {
    private LoginActivity activity;

    LoginInputWatcher(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }

    public final void afterTextChanged(Editable s) {
        // The text is read once per branch; only the empty and non-empty cases exist, so one of
        // the two always runs.
        if (s.toString().length() > 0) {
            this.activity.onAccountChanged(s.toString());
        } else if (s.toString().length() == 0)
            this.activity.passwordEdit.setText("");
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

}
