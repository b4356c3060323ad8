/*
 * Retry button of the upload result prompt. It moves every contact left in resultList back into an
 * emptied pendingList and resets the counters and upload state. It then shows a progress dialog
 * sized to the pending count and restarts the sync.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;

final class PabmobileUploadConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private PabMobileSyncTask owner;

	PabmobileUploadConfirmListener(PabMobileSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.retryPrompted = false;
		// pendingList is cleared first so that only the contacts from resultList are retried.
		owner.pendingList.clear();

		// 将结果列表中的联系人重新放入待同步列表
		int size = owner.resultList.size();
		for (int i = 0; i < size; i++) {
			PabmobileContactInfo pi = (PabmobileContactInfo) owner.resultList.get(i);
			owner.pendingList.add(pi);
		}
		// resultList is emptied after copying so the next run collects fresh results.
		owner.resultList.clear();

		owner.resetUploadState();

		owner.successCount = 0;
		// For example, three contacts in resultList give totalCount 3 and a progress bar with a
		// maximum of 3, starting at 0.
		owner.totalCount = owner.pendingList.size();
		owner.syncDone = false;
		// 同步更新进度显示
		owner.activity.showProgressDialog(
				owner.activity.getResources().getString(
						R.string.contact_upload_pabmobile),
				owner.activity.getResources().getString(
						R.string.contact_upload_wait), "pabmobile", 1);
		// When progressDialog is null, the sync still starts, just without the bar.
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.setMax(owner.pendingList.size());
			owner.activity.progressDialog.setProgress(0);
			owner.activity.progressDialog.show();
		}

		owner.startSync();
	}
}
