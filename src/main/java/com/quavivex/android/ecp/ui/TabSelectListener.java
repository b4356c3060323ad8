/*
 * Switches the adapter's view to the tab at index when clicked, writing tabIndex before calling
 * switchTab.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * 选择tab事件监听器
 */
final class TabSelectListener implements View.OnClickListener {

	private MassSmsAdapter owner;
	private final int index;
	
	TabSelectListener(MassSmsAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		owner.view.tabIndex = index;
		owner.view.switchTab();
	}

}
