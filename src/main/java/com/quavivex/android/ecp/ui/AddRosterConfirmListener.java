package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * Accepts a friend request: the requester becomes the pending roster entry, which reply 1026 fills
 * and stores, and the approval goes to the server.
 */
final class AddRosterConfirmListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;
	private final String account;

	AddRosterConfirmListener(MainActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RosterContactInfo roster = new RosterContactInfo();
		roster.id = IdUtils.randomUuidNoHyphens();
		roster.account = this.account;
		this.activity.pendingRoster = roster;
		if (this.activity.ecpSession != null) {
			this.activity.ecpSession.sendApproval(this.account, "", "");
		}
		dialog.dismiss();
	}
}
