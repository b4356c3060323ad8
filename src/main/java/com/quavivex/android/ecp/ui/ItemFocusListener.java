/*
 * Shows the row's itembtn child while the row has focus and hides it when focus leaves.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.R;

/**
 * 焦点改变事件监听器
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
	
	private EnterpriseContactAdapter owner;
	private final LinearLayout layout;
	
	/**
	 * 构造方法
	 * @param owner 绑定的adapter
	 * @param layout 绑定的布局view
	 */
	ItemFocusListener(EnterpriseContactAdapter owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View focusedItem, boolean hasFocus) {
		if (hasFocus) {
			layout.findViewById(R.id.itembtn).setVisibility(
					View.VISIBLE);
		} else {
			// Uses GONE rather than INVISIBLE, so the hidden button also stops taking layout
			// space.
			layout.findViewById(R.id.itembtn).setVisibility(
					View.GONE);
		}
	}

}
