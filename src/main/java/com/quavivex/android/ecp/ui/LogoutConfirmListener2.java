/*
 * On confirm, marks the application as logged out and only then calls the activity's logout.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

/**
 * 退出确认监听器
 */
final class LogoutConfirmListener2 implements DialogInterface.OnClickListener { 
	
    private BaseECPServiceActivity activity;
    
    LogoutConfirmListener2(BaseECPServiceActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		MainActivity.loggedOut = true;
		activity.logout();
	}
}
