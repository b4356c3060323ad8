/*
 * Dialog button listener that checks a password typed in SystemSettingActivity. Empty input shows
 * user_pass_is_null and fewer than six characters shows short_psw. Longer input is tested against
 * a pattern: a match is sent through ecpSession.sendFeedback, anything else shows
 * user_password_error.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class PasswordConfirmListener implements DialogInterface.OnClickListener
{
    
    /** The edit text. */
    private final EditText passwordField;
    private SystemSettingActivity activity;
    
    PasswordConfirmListener(SystemSettingActivity host, EditText field)
    {
        this.activity = host;
        this.passwordField = field;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String psw = this.passwordField.getText().toString();
        if (TextUtils.isEmpty(psw))
        {
            CommonUtil.showToast(this.activity, R.string.user_pass_is_null);
        }
        else if (psw.length() < 6)
        {
            CommonUtil.showToast(this.activity, R.string.short_psw);
        }
        else
        {
            int length = psw.length();
            // Exactly 16 characters shows max_psw_length but does not stop the pattern check, so
            // such a password gets a second toast or is sent. Lengths above 16 get no warning.
            if (length == 16)
            {
                CommonUtil.showToast(this.activity, R.string.max_psw_length);
            }
            
            Boolean result = psw.matches("");
            if (result)
            {
                this.activity.ecpSession.sendFeedback(psw);
            }
            else
            {
                CommonUtil.showToast(this.activity, R.string.user_password_error);
            }
        }
    }
}
