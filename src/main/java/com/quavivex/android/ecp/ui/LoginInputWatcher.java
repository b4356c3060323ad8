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

    LoginInputWatcher(LoginActivity paramLoginActivity) {
        this.activity=paramLoginActivity;
    }

    public final void afterTextChanged(Editable paramEditable) {
        // The text is read once per branch; only the empty and non-empty cases exist, so one of
        // the two always runs.
        if (paramEditable.toString().length() > 0) {
            this.activity.onAccountChanged(paramEditable.toString());
        } else if (paramEditable.toString().length() == 0)
            this.activity.passwordEdit.setText("");
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
    }

}
