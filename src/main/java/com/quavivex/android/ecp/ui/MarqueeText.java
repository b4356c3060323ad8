/*
 * A TextView that always reports itself as focused and ignores focus changes, so its marquee
 * scrolling keeps running even when another view holds focus.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯的TextView
 * 
 * @ClassName: MarqueeText
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// ignore focus changes
	}

}
