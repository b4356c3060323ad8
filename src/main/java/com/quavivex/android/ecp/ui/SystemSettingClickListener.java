/*
 * Dialog button listener that opens SystemSettingActivity from the CtcActivityView's context,
 * whichever button was pressed.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SystemSettingClickListener implements android.content.DialogInterface.OnClickListener{
	
	private CtcActivityView activity;
	
	SystemSettingClickListener(CtcActivityView activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, SystemSettingActivity.class);
    	// NEW_TASK lets the start succeed when the context is not an Activity.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	activity.context.startActivity(intent);
	}

}
