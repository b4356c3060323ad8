/*
 * Dialog button handler with an empty body; the activity reference it holds is never used.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    private SelecteActivity activity;
    
    NoOpDialogListener2(SelecteActivity activity){
    	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
