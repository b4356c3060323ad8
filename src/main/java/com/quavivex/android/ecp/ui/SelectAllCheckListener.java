/*
 * Drives select-all on a ContactCheckHandler. Checking asks canSelectMore, and unchecking calls
 * refresh2 when suppressCheck is set.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

/**
 * 全选按钮事件监听器
 */
final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private ContactCheckHandler owner;
	
	SelectAllCheckListener(ContactCheckHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			if (owner.checkable) {
				owner.suppressCheck = owner.canSelectMore();
				if (!owner.suppressCheck) {
					// setChecked(false) re-enters onCheckedChanged while suppressCheck is false.
					// That inner call skips refresh2 and resets suppressCheck to true.
					button.setChecked(false);
				}
			}
			owner.checkable = true;
		} else {
			if (owner.suppressCheck) {
				owner.refresh2();
			}
			owner.suppressCheck = true;
		}
	}
}
