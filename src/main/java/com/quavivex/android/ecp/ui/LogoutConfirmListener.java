/*
 * Positive-button handler that shuts the app down. It flags the shared ECP client as exiting when
 * one exists, then stops the background service and exits the MainActivity, in that order.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivex.android.ecp.system.ECPService;

/**
 * Positive-button handler of the "more" action menu dialog.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private MoreChoice choice;

    LogoutConfirmListener(MoreChoice choice) {
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) this.choice.context;
        // The null check lets the shutdown proceed even when no client was ever created.
        if (ECPService.connection != null) {
            ECPService.connection.setLoginDisabled(true);
        }
        activity.stopService(new Intent(activity, ECPService.class));
        activity.exitApp();
    }
}
