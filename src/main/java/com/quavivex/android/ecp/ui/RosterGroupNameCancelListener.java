/*
 * Handles the cancel button of the add-group dialog: it hides the soft keyboard with the
 * activity's saved input manager, then dismisses the dialog without reading the field.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

/**
 * 
 * 取消添加分组时的点击事件监听器
 * 
 */
final class RosterGroupNameCancelListener implements DialogInterface.OnClickListener {

	private EditRosterGroupActivity activity;
	
	private final EditText nameEdit;

	RosterGroupNameCancelListener(EditRosterGroupActivity editrostergroupactivity, EditText edittext) {
		activity = editrostergroupactivity;
		nameEdit = edittext;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
		dialoginterface.dismiss();
	}

}
