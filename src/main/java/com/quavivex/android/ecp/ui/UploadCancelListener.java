/*
 * Cancels the upload prompt dialog and resets the owner's retryPrompted flag to false; lists and
 * counters are untouched.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class UploadCancelListener implements
		android.content.DialogInterface.OnClickListener {
	private PabMobileSyncTask owner;

	UploadCancelListener(PabMobileSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.retryPrompted = false;
	}
}
