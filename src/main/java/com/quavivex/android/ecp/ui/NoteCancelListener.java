package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.base.util.CommonUtil;

/**
 * Cancel of the note dialog of a roster contact: the keyboard goes and the note stays as it was.
 */
final class NoteCancelListener implements DialogInterface.OnClickListener {
	private final RosterContactDetailInfoActivity activity;

	NoteCancelListener(RosterContactDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, activity.noteEditText);
		dialog.cancel();
	}
}
