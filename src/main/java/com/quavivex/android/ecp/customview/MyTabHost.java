/*
 * A TabHost that filters tab switches. setCurrentTab ignores out-of-range indexes and the current
 * index before delegating. When a TabChangeGuard is set, the current tab's tag is read first.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import unnamed.TabChangeGuard;

public class MyTabHost extends TabHost {
	private TabChangeGuard shouldTabChangeListener;

	public MyTabHost(Context context) {
		super(context);
	}

	public MyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {
		// With 3 tabs, an index of -1 or 3 returns here without reaching TabHost.
		if (index < 0 || index >= this.getTabWidget().getTabCount()) {
			return;
		}
		if (index == getCurrentTab()) {
			return;
		}
		// 有监听时只读取当前tab的标签
		if (shouldTabChangeListener != null) {
			getCurrentTabTag();
		}
		super.setCurrentTab(index);
	}

	public void setShouldTabChangeListener(
			TabChangeGuard shouldTabChangeListener2) {
		this.shouldTabChangeListener = shouldTabChangeListener2;
	}
}
