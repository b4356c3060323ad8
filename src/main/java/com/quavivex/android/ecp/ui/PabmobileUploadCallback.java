/*
 * Contact load listener for the upload. It raises ContactListView.loadingData when loading starts.
 * On finish it clears the flag and broadcasts upload_pab_mobile_action from the owner's activity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;

import com.quavivex.android.base.contact.ContactLoadListener;

final class PabmobileUploadCallback implements ContactLoadListener {
	private PabMobileSyncTask owner;

	PabmobileUploadCallback(PabMobileSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadFinished() {
		ContactListView.loadingData = false;
		// 广播PAB通讯录上传结束
		Intent intent = new Intent("upload_pab_mobile_action");
		owner.activity.sendBroadcast(intent);
	}

	@Override
	public void onLoadStarted() {
		ContactListView.loadingData = true;
	}
}
