/*
 * Dismiss button of the upload prompt. It has the same effect as UploadCancelListener: it closes
 * the dialog and sets retryPrompted to false.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class UploadDismissListener implements
		android.content.DialogInterface.OnClickListener {
	private PabMobileSyncTask owner;

	UploadDismissListener(PabMobileSyncTask owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.retryPrompted = false;
	}

}
