package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

/**
 * Cancel button of the hand-input dialog of InviteFriendActivity: the keyboard and the dialog go.
 */
final class HandInputCancelListener implements DialogInterface.OnClickListener {
	private final InviteFriendActivity activity;
	private final InputMethodManager inputManager;
	private final EditText input;

	HandInputCancelListener(InviteFriendActivity activity, InputMethodManager inputManager, EditText input) {
		this.activity = activity;
		this.inputManager = inputManager;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtil.hideSoftKeyboard(inputManager, input);
		dialog.cancel();
	}
}
