/*
 * Dialog button handler that cancels the dialog, hides the login dialog when no accounts are
 * saved, and opens the system wireless settings screen.
 */
package com.quavivex.android.ecp.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框点击监听器
 */
final class WirelessSettingsListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    WirelessSettingsListener(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.activity.savedAccounts.isEmpty())
            this.activity.hideLoginDialog();
        try {
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY, so settings is not kept on the back
            // stack; a device without the screen throws ActivityNotFoundException, which is
            // swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

}
