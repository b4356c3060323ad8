/*
 * Forwards a change in a single-choice group row to the adapter's activity, passing the checked
 * state, this row's group name and an empty string.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

/**
 * 
 * 单选列表选中时出发的事件监听器
 * 
 */
final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private final String groupName;

	private GroupListAdapter owner;
	
	GroupCheckListener(GroupListAdapter owner, String s) {
		this.owner = owner;
		groupName = s;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		owner.activity.onSelectResult(flag, groupName, "");
	}

}
