/*
 * Dialog button handler that reloads the shared contacts only when the activity's contactType is
 * 6; for any other type the click does nothing.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ReloadDialogListener implements DialogInterface.OnClickListener {
    private SelecteActivity activity;

    ReloadDialogListener(SelecteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (activity.currentTab == 6) {
            activity.showCompanyShareContacts();
        }
    }
}
