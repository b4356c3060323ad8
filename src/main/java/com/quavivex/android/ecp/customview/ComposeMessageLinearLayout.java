/*
 * Infers whether the soft keyboard is showing from layout bottoms. The largest bottom seen is
 * treated as the full height, and any smaller bottom counts as the keyboard taking up space. The
 * result is kept in keyboardShown, and a KeyboardVisibilityListener can be attached with
 * setmListener.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.KeyboardVisibilityListener;

public class ComposeMessageLinearLayout extends LinearLayout {

	private boolean laidOut;		// 是否onLayout过一次
	private int maxBottom;			// onLayout的最大底边值 
	private Context context;		
	public static final byte MODE_FIRST = -3;
	public static final byte MODE_SECOND = -2;
	public static final byte MODE_THIRD = -1;
	private boolean keyboardShown;	// 是否正在显示键盘
	private KeyboardVisibilityListener listener;

	public ComposeMessageLinearLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public ComposeMessageLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 通过布局的变化来判断键盘的显示或消失 
	 * 显示键盘的条件：1.已布局；2.当前 BOTTOM < 记录的最大BOTTOM;
	 * 关闭键盘的条件：1.已布局；2.处于 显示键盘 状态；3.当前 BOTTOM = 记录的最大BOTTOM
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (!laidOut) {		// 第一次布局
			laidOut = true;
			// The first layout sets the baseline that later bottoms are compared with.
			maxBottom = bottom;
		} else {
			// 记录最大底边值
			maxBottom = maxBottom < bottom ? bottom : maxBottom;
		}
		
		// Example: a first layout at bottom 1200 records 1200. A layout at 700 sets the flag, and
		// one back at 1200 clears it.
		if (laidOut && maxBottom > bottom) {
			keyboardShown = true;
		}
		
		if (laidOut && keyboardShown && maxBottom == bottom) {
			keyboardShown = false;
		}
	}
	
	public void setmListener(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}
}
