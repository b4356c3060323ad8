/*
 * Receives the timeout message posted by LoginTimeoutTask. On the thread that owns this Handler it
 * ends the login attempt and shows a timeout toast.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/***
 * 登录超时处理器
 */
final class LoginTimeoutHandler extends Handler {

    private LoginActivity activity;

    LoginTimeoutHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == this.activity.timeoutMessageId) {
            // A re-login with no saved accounts clears currentUser first. A re-login then only
            // stops the progress view, while a first login returns to the form; other message ids
            // are ignored.
            if ((this.activity.reLogin) && (this.activity.savedAccounts.isEmpty()))
                this.activity.currentUser = null;
            if (this.activity.reLogin)
                this.activity.stopLoginProgress();
            else
                this.activity.returnToLoginForm();
            CommonUtil.showToast(this.activity, R.string.toast_login_timeout);
        }
        super.handleMessage(msg);
    }
}
