/*
 * Records the tapped group's name and id on PabContactEditActivity. Nothing is saved until the
 * confirm listener runs.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.com.beans.PabGroupInfo;

final class PabGroupSelectListener implements android.content.DialogInterface.OnClickListener{
	private PabContactEditActivity activity;
	
	PabGroupSelectListener(PabContactEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both groupNames and groupList, so the two must stay in the same order.
		activity.groupName = activity.groupNames[which];
		activity.groupId = ((PabGroupInfo)activity.groups.get(which)).groupId;
	}

}
