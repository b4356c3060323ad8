/*
 * Shows a recording level meter as one of thirteen drawables in a child ImageView; onFinishInflate
 * must resolve that view before setVolumeLevel runs.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivex.android.ecp.R;

public class AudioRecorderRing extends FrameLayout {
	private ImageView levelImage;
	private int[] levelDrawables = {
			R.drawable.a_01,
			R.drawable.a_02,
			R.drawable.a_06,
			R.drawable.a_07,
			R.drawable.a_08,
			R.drawable.a_09,
			R.drawable.a_010,
			R.drawable.a_011,
			R.drawable.a_012,
			R.drawable.a_013,
			R.drawable.a_03,
			R.drawable.a_04,
			R.drawable.a_05,
			};
	
	public AudioRecorderRing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		levelImage = (ImageView) findViewById(R.id.audio_recorder_level);
	}
	
	public final void setVolumeLevel(int level){
		// Levels under 120 count as silence, then index = floor(10 * sqrt(level / 32768)); 8192
		// gives 5, 32768 gives 10, and indexes past 12 leave the image unchanged.
		double volume = 10 * Math.sqrt((double)(level < 0x78 ? 0 : level) / 0x8000);
		int index = (int)volume;
		if (index < levelDrawables.length) {
			levelImage.setImageResource(levelDrawables[index]);
		}
		this.requestLayout();
	}
}
