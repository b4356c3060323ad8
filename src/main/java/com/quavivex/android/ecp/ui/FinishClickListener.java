/*
 * Closes the owning DialSubmitCallActivity on click, whatever view was clicked.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * 结束点击事件监听器,关闭当前界面
 */
final class FinishClickListener implements View.OnClickListener {

	private DialSubmitCallActivity activity;
	
	FinishClickListener(DialSubmitCallActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View view) {
        activity.finish();
    }

}
