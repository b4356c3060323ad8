package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/** "Cancel" of the share dialog: nothing is sent and the web screen closes. */
final class ShareCancelClickListener implements DialogInterface.OnClickListener {
	private final Runnable done;

	ShareCancelClickListener(Runnable done) {
		this.done = done;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.done.run();
	}
}
