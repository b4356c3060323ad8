/*
 * Dialog button handler that copies the current text of the RegisterActivity's name field into the
 * "realname" extra, starts RegisterBySMSActivity with it and finishes the registration screen. The
 * name is read when the button is clicked, not when the listener is built.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Register by SMS" listener — opens RegisterBySMSActivity with the entered real name
 * and finishes the registration screen.
 */
final class RegisterToSmsListener implements DialogInterface.OnClickListener {
    private RegisterActivity activity;

    RegisterToSmsListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, RegisterBySMSActivity.class);
        intent.putExtra("realname", this.activity.nameEditText.getText().toString());
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
