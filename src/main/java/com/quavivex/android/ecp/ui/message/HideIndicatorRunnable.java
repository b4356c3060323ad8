/*
 * Does exactly what HideViewRunnable does: makes hintView INVISIBLE, keeping its layout space so
 * surrounding views do not shift.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 隐藏提示视图
 */
final class HideIndicatorRunnable implements Runnable {
	// 主Activity
	private ECPUserIMActivity activity;

	HideIndicatorRunnable(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.hintView.setVisibility(View.INVISIBLE);
	}
}
