/*
 * Toggles whether the bound password field shows its characters. The listener is attached to a
 * CompoundButton and swaps the EditText's transformation method on every check change.
 */
package com.quavivex.android.ecp.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * 密码框可视监听器
 */
final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    private InputCheckNumberActivity activity;

    private final EditText          passwordField;


    PasswordVisibilityListener2(InputCheckNumberActivity checkActivity, EditText field) {
        this.activity = checkActivity;
        this.passwordField = field;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means reveal: HideReturnsTransformationMethod leaves the characters readable,
        // while the unchecked path below masks them again with PasswordTransformationMethod.
        if (isChecked) {
            this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        }
        this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
