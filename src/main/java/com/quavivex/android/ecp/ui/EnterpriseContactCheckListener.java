/*
 * Forwards a check-box change to the adapter's setItemSelected, using the button's tag as the item
 * key; the tag must be a String.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

/**
 * 选择联系人监听器
 */
final class EnterpriseContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	private EnterpriseContactAdapter owner;
	
	EnterpriseContactCheckListener(EnterpriseContactAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		String tag = (String) button.getTag();
		owner.setItemSelected(isChecked, tag);
	}
	
}
