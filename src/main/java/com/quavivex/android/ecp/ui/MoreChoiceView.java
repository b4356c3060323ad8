/*
 * Empty LinearLayout subclass; its only constructor is protected and calls super.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class MoreChoiceView extends LinearLayout{

	protected MoreChoiceView(Context context) {
		super(context);
	}
	

}
