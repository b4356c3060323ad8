/*
 * Start button of the upload prompt. It closes the dialog, clears retryPrompted, shows the upload
 * progress dialog sized to the current uploadList and starts the sync.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.R;

final class UploadStartListener implements
		android.content.DialogInterface.OnClickListener {
	private PabMobileSyncTask owner;

	UploadStartListener(PabMobileSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.retryPrompted = false;
		// 同步更新进度显示
		owner.activity.showProgressDialog(
				owner.activity.getResources().getString(
						R.string.contact_upload_pabmobile),
				owner.activity.getResources().getString(
						R.string.contact_upload_wait), "pabmobile", 1);
		// Unlike the retry path, uploadList and the counters are used as they stand. A null
		// progressDialog skips only the bar setup.
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.setMax(owner.uploadList.size());
			owner.activity.progressDialog.setProgress(0);
			owner.activity.progressDialog.show();
		}

		owner.startSync();
	}
}
