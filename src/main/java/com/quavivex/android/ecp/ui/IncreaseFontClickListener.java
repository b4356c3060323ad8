/*
 * Click handler that enlarges the disclaimer's title, subtitle and content text. The sizes live in
 * static fields of DisclaimerActivity, so they outlive this activity instance.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class IncreaseFontClickListener implements View.OnClickListener {
	private DisclaimerActivity activity;

	IncreaseFontClickListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Each click adds 0.5 with no upper limit, e.g. 16 becomes 16.5 and then 17.
		DisclaimerActivity.topTextSize += 0.5;
		DisclaimerActivity.rearTextSize += 0.5;
		DisclaimerActivity.contentTextSize += 0.5;

		// setTextSize(float) reads the value as scaled pixels.
		activity.topTitle.setTextSize(DisclaimerActivity.topTextSize);
		activity.rearTitle.setTextSize(DisclaimerActivity.rearTextSize);
		activity.contentView.setTextSize(DisclaimerActivity.contentTextSize);

	}
}
