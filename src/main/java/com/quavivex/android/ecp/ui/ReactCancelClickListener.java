package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * Negative button of the resend dialog: the packet is not sent again, the dialog goes and the
 * session goes on.
 */
final class ReactCancelClickListener implements DialogInterface.OnClickListener {
	private BaseECPServiceActivity activity;

	ReactCancelClickListener(BaseECPServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.onDialogCanceled();
	}
}
