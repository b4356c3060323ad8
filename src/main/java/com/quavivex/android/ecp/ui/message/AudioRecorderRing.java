/*
 * Shows recording loudness by covering a background image with a black foreground image whose
 * height shrinks as amplitude grows. The child views are looked up after inflation, so
 * setAmplitude works only once inflation has finished.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivex.android.ecp.R;

public class AudioRecorderRing extends FrameLayout {
	private ImageView foregroundImage;
	private ImageView backgroundImage;

	public AudioRecorderRing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setAmplitude(int amplitude) {
		if (amplitude < 120)
			amplitude = 0;

		ViewGroup.LayoutParams fgLp = foregroundImage.getLayoutParams();
		// Example: 8192 gives 0.25, whose square root is 0.5, so the cover takes half the
		// background's height. Values below 120 count as silence and cover it fully.
		double value = amplitude / 32768d;
		value = Math.sqrt(value);
		fgLp.height = (int) ((1 - value) * backgroundImage.getHeight());
		fgLp.width = backgroundImage.getWidth();
		foregroundImage.setLayoutParams(fgLp);
		foregroundImage.setBackgroundColor(getResources().getColor(R.color.black));
		requestLayout();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		foregroundImage = (ImageView) findViewById(R.id.foreground_image);
		backgroundImage = (ImageView) findViewById(R.id.background_image);
	}
}
