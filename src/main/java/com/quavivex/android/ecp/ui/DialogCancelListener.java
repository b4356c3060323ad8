/*
 * Cancels the dialog on a button click, which also fires any cancel listener set on the dialog.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * 头像选择对话框点击事件监听器
 */
final class DialogCancelListener implements DialogInterface.OnClickListener { 
	
	private UserCenterActivity activity;
	
	DialogCancelListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
};
