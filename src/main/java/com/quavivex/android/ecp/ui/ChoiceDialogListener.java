/*
 * List dialog handler that maps item positions to contact sources. Position 0 shows local
 * contacts, position 1 shows personal contacts, and any other position does nothing, so the
 * dialog's item order must match.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    private SelecteActivity activity;

    ChoiceDialogListener(SelecteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0 :
                activity.showLocalContacts();
                break;
            case 1 :
            	activity.showPersonalContacts();
                break;

            default :
                break;
        }
    }
}
