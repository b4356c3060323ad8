/*
 * Handles the cancel button of the create-group dialog: it hides the soft keyboard attached to the
 * name field, then dismisses the dialog without touching the activity's group data.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

final class CreateGroupCancelListener implements
		DialogInterface.OnClickListener {
	
	private EditPabGroupActivity activity;
	private final EditText editText;
	
	CreateGroupCancelListener(EditPabGroupActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.editText);
		dialog.dismiss();
	}
}
