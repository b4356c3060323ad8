/*
 * Dialog button listener whose click does nothing, so a press only triggers the dialog's own
 * dismissal.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	private GroupBaseIMActivity activity;
	
	DismissClickListener( GroupBaseIMActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
