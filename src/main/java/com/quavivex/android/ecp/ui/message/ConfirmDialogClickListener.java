/*
 * Handles the confirm button of a TGIMActivity dialog; it ignores which dialog and button fired
 * and hands the confirmation to activity.onDialogConfirmed().
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

/**
 * 对话框确认按钮的单击事件
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	private TGIMActivity activity;

	ConfirmDialogClickListener (TGIMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onDialogConfirmed();
	}

}
