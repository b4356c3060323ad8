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
		DisclaimerActivity.titleSize += 0.5;
		DisclaimerActivity.subtitleSize += 0.5;
		DisclaimerActivity.contentSize += 0.5;

		// setTextSize(float) reads the value as scaled pixels.
		activity.titleText.setTextSize(DisclaimerActivity.titleSize);
		activity.subtitleText.setTextSize(DisclaimerActivity.subtitleSize);
		activity.contentText.setTextSize(DisclaimerActivity.contentSize);

	}
}
