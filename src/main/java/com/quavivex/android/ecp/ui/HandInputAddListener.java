package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.system.ECPService;

/**
 * Add button of the hand-input dialog of InviteFriendActivity: the keyboard goes and the typed
 * number is looked up among the users, as the search button does; the result comes back as a
 * search reply.
 */
final class HandInputAddListener implements DialogInterface.OnClickListener {
	private final InviteFriendActivity activity;
	private final EditText input;
	private final InputMethodManager inputManager;

	HandInputAddListener(InviteFriendActivity activity, EditText input, InputMethodManager inputManager) {
		this.activity = activity;
		this.input = input;
		this.inputManager = inputManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtil.hideSoftKeyboard(inputManager, input);
		String number = input.getText().toString().trim();
		if (number.length() == 0) {
			CommonUtil.showToast(activity, R.string.search_num_none);
			return;
		}
		if (ECPService.connection != null)
			ECPService.connection.sendPing(number);
		dialog.dismiss();
	}
}
