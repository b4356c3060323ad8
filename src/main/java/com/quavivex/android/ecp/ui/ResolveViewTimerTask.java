/*
 * Timer task that opens the soft keyboard and keeps the returned manager in
 * activity.inputMethodManager for later hiding. Cancelling its own timer makes it fire only once.
 */
package com.quavivex.android.ecp.ui;

import java.util.Timer;
import java.util.TimerTask;

import com.quavivex.android.base.util.CommonUtil;

final class ResolveViewTimerTask extends TimerTask {
    private MainActivity activity;
    private final Timer timer;

	ResolveViewTimerTask(MainActivity act, Timer timer) {
        this.activity = act;
		this.timer = timer;
	}

	public final void run() {
        this.activity.inputMethodManager = CommonUtil.showSoftKeyboard(this.activity);
		this.timer.cancel();
	}
}
