/*
 * When the rename dialog appears, toggles the soft keyboard through the input field's
 * InputMethodManager. owner.input must already exist, which RenameDialog.show ensures by creating
 * it before the dialog is shown.
 */
package com.quavivex.android.ecp.ui.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class InputShowListener implements DialogInterface.OnShowListener {

	private RenameDialog owner;

	InputShowListener(RenameDialog renameDialog) {
		owner = renameDialog;
	}

	public final void onShow(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) owner.input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
