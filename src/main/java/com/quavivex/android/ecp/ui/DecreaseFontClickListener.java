/*
 * Click handler that shrinks the disclaimer's title, subtitle and content text by lowering the
 * three static sizes on DisclaimerActivity and applying them to the views.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class DecreaseFontClickListener implements View.OnClickListener {
	private DisclaimerActivity activity;

	DecreaseFontClickListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Nothing bounds the size from below; e.g. 14 becomes 13.5 after one click and 13 after
		// two.
		DisclaimerActivity.titleSize -= 0.5;
		DisclaimerActivity.subtitleSize -= 0.5;
		DisclaimerActivity.contentSize -= 0.5;

		activity.titleText.setTextSize(DisclaimerActivity.titleSize);
		activity.subtitleText.setTextSize(DisclaimerActivity.subtitleSize);
		activity.contentText.setTextSize(DisclaimerActivity.contentSize);
	}
}
