/*
 * Closes the owning DialSubmitCallActivity on click, whatever view was clicked.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * 通话关闭点击事件监听器,关闭当前界面
 */
final class DialCloseListener implements View.OnClickListener {

	private DialSubmitCallActivity activity;
	
	DialCloseListener(DialSubmitCallActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View view) {
        activity.finish();
    }

}
