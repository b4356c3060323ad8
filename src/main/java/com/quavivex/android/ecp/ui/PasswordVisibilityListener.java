/*
 * Checkbox listener that shows the password field's text in plain form while checked and masked
 * while unchecked, by swapping the field's transformation method. The cursor is then put after the
 * last character, so typing continues at the end.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
    
    private final EditText passwordField;
    private SystemSettingActivity activity;
    
    PasswordVisibilityListener(SystemSettingActivity host, EditText field)
    {
        this.activity = host;
        passwordField = field;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable editable = passwordField.getText();
        // Without text there is no selection to move, so the cursor step is skipped.
        if (editable != null)
        {
            Selection.setSelection(editable, editable.length());
        }
    }
}
