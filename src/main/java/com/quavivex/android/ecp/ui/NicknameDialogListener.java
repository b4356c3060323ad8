/*
 * Applies a nickname typed in a dialog by sending a user change with only the name argument set.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class NicknameDialogListener implements DialogInterface.OnClickListener {
    private UserCenterActivity activity;
    private final EditText input;

    NicknameDialogListener(UserCenterActivity activity,EditText input) {
    	this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final String nickName = input.getText().toString();
        // Text equal to the current display name, user name or account is not sent when it is 16
        // characters or fewer.
        if ((nickName.equals(activity.currentUser.displayName) || nickName.equals(activity.currentUser.nickname) || nickName
                .equals(activity.currentUser.account)) && nickName.length() <= 16) {
            // do nothing...
        } else if ((nickName.equals(activity.currentUser.displayName) || nickName.equals(activity.currentUser.nickname) || nickName
                .equals(activity.currentUser.account)) && nickName.length() > 16) {
            activity.ecpSession.modifyUser(nickName.substring(0, 16), null, null, null);
        } else {
            // Any other non-empty text is sent whole, with no length check; empty text only shows
            // a toast.
            if (TextUtils.isEmpty(nickName)) {
                CommonUtil.showToast(activity, R.string.user_nickname_is_null);
            } else {
                activity.ecpSession.modifyUser(nickName, null, null, null);
            }
        }
    }
}
