/*
 * Confirm button of the group picker. It copies the pending group name into the contact, asks
 * pabService to move the contact to the pending group id, then cancels the dialog.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class PabGroupConfirmClickListener implements android.content.DialogInterface.OnClickListener{
	private PabContactEditActivity activity;
	
	PabGroupConfirmClickListener(PabContactEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Expects PabGroupSelectListener to have set selectedGroupName and selectedGroupId before
		// this press.
		activity.contactInfo.groupName = activity.groupName;
		activity.ecpSession.moveContact(activity.contactInfo.contactId, activity.contactInfo.groupId, activity.groupId);
		dialog.cancel();
	}

}
