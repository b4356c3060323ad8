package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

/**
 * A group picked in the move dialog of a roster contact becomes the target that
 * ConfirmChangeListener moves the contact to.
 */
final class GroupSelectListener implements DialogInterface.OnClickListener {
	private final RosterContactDetailInfoActivity activity;

	GroupSelectListener(RosterContactDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.group = (RosterGroupInfo) activity.groups.get(which);
	}
}
