/*
 * Handles the cancel button of the rename-group dialog by hiding the soft keyboard tied to the
 * name field and then dismissing the dialog; the activity is read only for its inputMethodManager.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

final class RenameGroupCancelListener implements
		DialogInterface.OnClickListener {
	private EditPabGroupActivity activity;
	private final EditText editText;

	RenameGroupCancelListener(EditPabGroupActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, editText);
		dialog.dismiss();
	}
}
