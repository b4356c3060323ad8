/*
 * Holds two static tables of drawable ids and one constructor, which passes no Context to
 * LinearLayout.
 */
package com.quavivex.android.ecp.ui;

import android.widget.LinearLayout;

import com.quavivex.android.ecp.R;

public class DialView extends LinearLayout {
	private static int[] dialIcons = { R.drawable.dial_pop_dail_pad, R.drawable.dial_at_native_img, R.drawable.dial_by_cc_img };

	private static int[] callBackgrounds = { R.drawable.dial_at_native_bg, R.drawable.dial_by_cc_bg };
	
	protected DialView() {
		super(null);
	}
}
