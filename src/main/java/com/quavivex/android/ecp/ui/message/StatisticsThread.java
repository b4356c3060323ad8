/*
 * Sends one fixed statistics event through StatAgent.reportError on a background thread, without
 * using the activity.
 */
package com.quavivex.android.ecp.ui.message;

import com.a.a.reporting.StatAgent;

final class StatisticsThread extends Thread {

	private MultiMediaActivity activity;

	StatisticsThread(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		StatAgent.reportError("0080020004", "图片", "发送拍照或相册图片");
	}
}
