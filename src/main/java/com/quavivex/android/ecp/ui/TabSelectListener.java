/*
 * Delete button of an invitee row: removes the invitee at index from the adapter's view, writing
 * selectedIndex before calling removeSelected.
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
		owner.view.selectedIndex = index;
		MassSmsView.removeSelected(owner.view);
	}

}
