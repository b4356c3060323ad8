/*
 * Closes the avatar source dialog, then runs capturePhoto for item 0 or pickPhoto for item 1. Any
 * other item only closes the dialog.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * 头像选择listener
 */
final class AvatarChoiceListener implements DialogInterface.OnClickListener { 
	
	private UserCenterActivity activity;
	
	AvatarChoiceListener(UserCenterActivity activity) {
			this.activity = activity;
	}

	/**
	 * 选取头像的监听
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			activity.startCameraPhotoTask();
			break;
		case 1:
			activity.startLocalPhotoTask();
			break;
		}
	}

}
