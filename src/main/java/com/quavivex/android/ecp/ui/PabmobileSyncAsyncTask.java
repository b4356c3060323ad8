/*
 * Runs PabMobileSyncTask.runSync on a background thread and raises the owner's checking flag while
 * it runs. Back on the UI thread it hides the progress. It then shows either the backup message
 * with the pending count or a done toast.
 */
package com.quavivex.android.ecp.ui;

import android.os.AsyncTask;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class PabmobileSyncAsyncTask extends AsyncTask {
	private PabMobileSyncTask owner;
	/**
	 * Written in the background and read in onPostExecute; it stays false when runSync throws.
	 */
	private Boolean result = false;

	PabmobileSyncAsyncTask(PabMobileSyncTask owner){
		this.owner = owner;
	}
	
	private Long syncContacts() {
		try {
			owner.checking = true;
			result = owner.loadPendingContacts();
			owner.checking = false;
		} catch (Throwable e) {
			// checking is cleared on failure too, so the owner is not left marked as busy.
			owner.checking = false;
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return syncContacts();
	}

	@Override
	protected void onPostExecute(Object res) {
		// 关闭同步进度
		owner.activity.onTaskDone();
		
		if (result) {
			String tipMessage = owner.context.getString(
					R.string.pabmobile_backup, owner.pendingList.size());
			owner.showCheckDialog(tipMessage);
		} else {
			CommonUtil.showToast(owner.context,
					R.string.contact_done_pabmobile_sync);
		}
	}
}
