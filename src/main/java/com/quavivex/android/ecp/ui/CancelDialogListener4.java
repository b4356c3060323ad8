/*
 * Dialog button handler that cancels the dialog. Unlike dismiss, cancel also fires any cancel
 * listener set on the dialog. The activity reference is not used.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener4 implements android.content.DialogInterface.OnClickListener {
    private InputCheckNumberActivity activity;
    
    CancelDialogListener4(InputCheckNumberActivity activity){
    	this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
