/*
 * On click, passes the view's tag to the adapter's expandItemById; the tag must be a String.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * 点击事件监听器,将view的tag交给adapter处理
 */
final class ClickTagListener implements View.OnClickListener {

	private EnterpriseContactAdapter owner;
	
	ClickTagListener(EnterpriseContactAdapter owner) {
		this.owner = owner;
	}
	
	public void onClick(View view) {
    	String tag = (String) view.getTag(); 
		owner.expandItemById(tag);
	}
	
};
