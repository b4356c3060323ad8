/*
 * Timer task that finishes SubmitCallActivity once its scheduled delay has passed.
 */
package com.quavivex.android.ecp.ui;

import java.util.TimerTask;

final class SubmitCallDelayTask extends TimerTask {
	private SubmitCallActivity activity;

	SubmitCallDelayTask(SubmitCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
