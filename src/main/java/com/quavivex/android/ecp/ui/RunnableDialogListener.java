/*
 * Dialog button handler that dismisses the dialog and then runs an optional callback; a null
 * callback makes it a plain dismiss button.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class RunnableDialogListener implements DialogInterface.OnClickListener {
	private final Runnable onConfirm;

	RunnableDialogListener(Runnable onConfirm) {
		this.onConfirm = onConfirm;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (onConfirm != null) {
			onConfirm.run();
		}
	}
}
