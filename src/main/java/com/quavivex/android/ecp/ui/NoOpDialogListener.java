/*
 * Dialog button handler whose onClick has an empty body, so a click runs no code of its own.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * No-op dialog listener.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private MoreChoice choice;

    NoOpDialogListener(MoreChoice choice) {
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
