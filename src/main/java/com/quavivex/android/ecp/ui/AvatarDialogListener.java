/*
 * Opens the photo-source dialog on the user centre when external storage is mounted, otherwise
 * shows a toast.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 头像对话框点击事件监听器
 */
final class AvatarDialogListener implements View.OnClickListener {
	
	private UserCenterActivity activity;
	
	AvatarDialogListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtil.isSdcardMounted()) { 
			// A dialog that is still showing is dismissed first, so only one photo-choice dialog
			// is on screen at a time.
			if (activity.photoChoiceDialog != null && activity.photoChoiceDialog.isShowing()) {
				activity.photoChoiceDialog.dismiss();
				activity.photoChoiceDialog = null;
			}
			activity.photoChoiceDialog = activity.createPhotoChoiceDialog();
			activity.photoChoiceDialog.show();
		} else {
			CommonUtil.showToast(activity, R.string.sdcard_unmounted_download_disabled);
		}
	}

}
