/*
 * Handles the cancel button of a TGIMActivity dialog; the click does nothing beyond the dialog
 * closing on its own.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

/**
 * 弹出的对话框上面的取消按钮响应的事件
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	private TGIMActivity activity;

	DialogCancelListener (TGIMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}

}
