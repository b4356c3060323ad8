/*
 * Dialog button listener that cancels the dialog it belongs to and leaves the
 * PabContactEditActivity state as it was.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener3 implements android.content.DialogInterface.OnClickListener{

	private PabContactEditActivity activity;
	
	CancelDialogListener3(PabContactEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
