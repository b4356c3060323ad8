/*
 * Dismisses the dialog it belongs to when the button is clicked, and does nothing else.
 */
package com.quavivex.android.ecp.ui.callback;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	private ShareDialog owner;

	CancelClickListener(ShareDialog dialog) {
		owner = dialog;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
