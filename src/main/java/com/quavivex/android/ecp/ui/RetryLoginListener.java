/*
 * Retry button handler that dismisses the dialog, stops the running login progress, then starts a
 * fresh login with doLogin, so the old progress is cleared before the new attempt.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class RetryLoginListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    RetryLoginListener(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.stopLoginProgress();
        this.activity.doLogin();
    }

}
