/*
 * Sets the activity's hintView to INVISIBLE, which hides it but keeps its layout space, unlike
 * GONE.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 隐藏UI线程
 */
final class HideViewRunnable implements Runnable {
	// 主Activity
	private ECPUserIMActivity activity;

	HideViewRunnable(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.hintView.setVisibility(View.INVISIBLE);
	}
}
