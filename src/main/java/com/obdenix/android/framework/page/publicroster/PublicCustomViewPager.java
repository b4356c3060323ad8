/*
 * ViewPager whose touch handling can be switched off: after setEn(false), it neither intercepts
 * touches meant for its pages nor handles touches itself, so swiping between pages stops until
 * setEn(true) restores the ViewPager behaviour.
 */
package com.obdenix.android.framework.page.publicroster;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可通过setEn关闭触摸事件处理的ViewPager
 * 
 */
public class PublicCustomViewPager extends ViewPager {
	private boolean touchEnabled = true;

	public PublicCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled, returning false leaves each touch to the child views of the current
		// page.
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
