/*
 * Dialog button listener that holds a CtcActivityView, but its onClick body is empty, so the press
 * runs no code of its own.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CtcActivityDialogCancelListener implements DialogInterface.OnClickListener {
	private CtcActivityView view;
	CtcActivityDialogCancelListener(CtcActivityView view) {
		this.view = view;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
