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
		DisclaimerActivity.topTextSize -= 0.5;
		DisclaimerActivity.rearTextSize -= 0.5;
		DisclaimerActivity.contentTextSize -= 0.5;

		activity.topTitle.setTextSize(DisclaimerActivity.topTextSize);
		activity.rearTitle.setTextSize(DisclaimerActivity.rearTextSize);
		activity.contentView.setTextSize(DisclaimerActivity.contentTextSize);
	}
}
