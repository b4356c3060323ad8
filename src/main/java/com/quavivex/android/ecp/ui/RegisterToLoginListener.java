/*
 * Dialog button handler that starts LoginActivity from the RegisterActivity and then finishes that
 * activity, so leaving the login screen does not return to registration.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Go to login" listener — opens LoginActivity and finishes the registration screen.
 */
final class RegisterToLoginListener implements DialogInterface.OnClickListener {
    private RegisterActivity activity;

    RegisterToLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}
