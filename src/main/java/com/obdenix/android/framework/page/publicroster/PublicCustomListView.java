/*
 * ListView whose touch handling can be switched off: after setEn(false), both
 * onInterceptTouchEvent and onTouchEvent return false without calling the ListView versions, so
 * the list neither claims nor consumes any touch until setEn(true) is called.
 */
package com.obdenix.android.framework.page.publicroster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可通过setEn关闭触摸事件处理的ListView
 * 
 */
public class PublicCustomListView extends ListView {
	private boolean touchEnabled = true;

	public PublicCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchEnabled ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchEnabled ? super.onTouchEvent(ev) : false;
	}

	public void setEn(boolean en) {
		touchEnabled = en;
	}
}
