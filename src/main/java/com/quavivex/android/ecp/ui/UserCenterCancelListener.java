/*
 * Dialog button listener for UserCenterActivity that cancels the dialog it is attached to and does
 * nothing else.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class UserCenterCancelListener implements
		android.content.DialogInterface.OnClickListener {
	private UserCenterActivity activity;

	UserCenterCancelListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
