/*
 * Confirms the check-code dialog. It reads the code from the activity's input and the password
 * from the dialog's field, and stores the password on the activity. After validating both, it
 * shows a progress dialog and sends them with the activity's phone number to verifyCheckCode.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.ServerConfig;

final class CheckNumberConfirmListener implements android.content.DialogInterface.OnClickListener {
    private InputCheckNumberActivity activity;
    
    private final EditText input;

    CheckNumberConfirmListener(InputCheckNumberActivity activity,EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        final String checkNumber = activity.gainCheckValue.getText().toString();
        // The password is stored on the activity even when the validation below fails.
        activity.password = input.getText().toString();
        if (TextUtils.isEmpty(checkNumber) || TextUtils.isEmpty(activity.password)) {
            CommonUtil.showToast(activity, R.string.check_num_or_psw_is_null);
        } else if (activity.password.length() < 6 || activity.password.length() > 16) {
            CommonUtil.showToast(activity, R.string.user_password_length);
        } else {
            InputCheckNumberActivity.showProgressDialog(activity, activity.getString(R.string.waitfor_processing));
            // Any exception from the request is printed and not rethrown.
            try {
                activity.ecpSession.sendCallRequest(activity.phone, activity.password, checkNumber, ServerConfig.host);
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
