/*
 * Records the tapped group's name and id on AddPabContactActivity. which indexes groupNames and
 * groupList alike, so both lists must share one order.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.com.beans.PabGroupInfo;

final class AddPabGroupSelectListener implements android.content.DialogInterface.OnClickListener{
	private AddPabContactActivity activity;
	
	AddPabGroupSelectListener(AddPabContactActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.contactInfo.groupName = activity.groupNames[which];
		activity.contactInfo.groupId = ((PabGroupInfo)activity.groups.get(which)).groupId;
	}

}
