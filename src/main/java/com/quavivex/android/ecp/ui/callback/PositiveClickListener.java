/*
 * Dismisses the rename dialog and, if a callback is set, reports result code 0 together with the
 * text the user entered.
 */
package com.quavivex.android.ecp.ui.callback;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	
	private RenameDialog owner;
	
	PositiveClickListener(RenameDialog renameDialog) {
		this.owner = renameDialog;
	}

	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		if (owner.resultCallback != null) {
			owner.resultCallback.onResult(0, owner.input.getText().toString());
		}
  }
}
