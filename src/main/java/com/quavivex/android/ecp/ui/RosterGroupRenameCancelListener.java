/*
 * Handles the cancel button of the rename dialog: it hides the keyboard with
 * activity.inputManager, which the item click listener set, and dismisses the dialog, leaving the
 * group unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

/**
 * 
 * 取消修改分组名称的点击事件监听器
 *
 */
final class RosterGroupRenameCancelListener implements DialogInterface.OnClickListener {

	private EditRosterGroupActivity activity;
	
	private final EditText nameEdit;
	
	RosterGroupRenameCancelListener(EditRosterGroupActivity editrostergroupactivity, EditText edittext) {
		activity = editrostergroupactivity;
		nameEdit = edittext;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
		dialoginterface.dismiss();
	}
}
