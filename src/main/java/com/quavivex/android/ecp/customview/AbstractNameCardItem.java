/*
 * Abstract LinearLayout base that only passes the Context to super and leaves bindContent and
 * resetState to subclasses.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 *
 * 名片显示Item的抽象类
 *
 */
public abstract class AbstractNameCardItem extends LinearLayout {
	public abstract void bindContent();
	public abstract void resetState();
	
	public AbstractNameCardItem(Context context) {
		super(context);
	}

}
