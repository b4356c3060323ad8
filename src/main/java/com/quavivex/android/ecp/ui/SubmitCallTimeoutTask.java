/*
 * Timer task that finishes SubmitCallActivity when it fires; java.util.Timer runs it on its own
 * background thread.
 */
package com.quavivex.android.ecp.ui;

import java.util.TimerTask;

final class SubmitCallTimeoutTask extends TimerTask {
	private SubmitCallActivity activity;

	SubmitCallTimeoutTask(SubmitCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
