/*
 * Builds and shows a confirm dialog with an edit field filled with the
 * MultiSessionInviteActivity's session name. The confirm and cancel buttons get
 * NameEditConfirmListener and NameEditDismissListener. Each receives this object, so it can reach
 * nameEditText and the activity.
 */
package com.quavivex.android.ecp.ui;

import android.text.InputFilter;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ConfirmDialog;

final class RenameSessionDialog {
	private String sessionName;
	private ConfirmDialog dialog;
	final MultiSessionInviteActivity activity;
	
	EditText nameEditText;
	
	public RenameSessionDialog(final MultiSessionInviteActivity activity){
		// The name is read once here, so later changes to activity.sessionName do not reach an
		// existing instance.
		this(activity, activity.sessionName);
	}
	
	private RenameSessionDialog(final MultiSessionInviteActivity activity, String sessionName){
		this.activity = activity;
		this.sessionName = sessionName;
	}

	public void showRenameDialog() {
		final DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle("修改对话名");
		this.nameEditText = new EditText(activity);
		nameEditText.setText(sessionName);
		// The filter caps input at 20 characters, including text pasted in.
		nameEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20) });
		builder.setView(nameEditText);
		builder.setPositiveButton("确定", new NameEditConfirmListener(this));
		builder.setNegativeButton("取消", new NameEditDismissListener(this));
		// The dialog is kept in a field and replaced on each call.
		this.dialog = builder.create();
		this.dialog.show();
	}

}
