package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;

import java.util.ArrayList;

/**
 * "add_ctc_action": roster contacts (the "roster_list" extra) join the invitees of the conference
 * call view.
 */
public final class AddCtcPeopleReceiver extends BroadcastReceiver {
	private final MainActivity activity;

	public AddCtcPeopleReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList roster = intent.getParcelableArrayListExtra("roster_list");
		if (roster != null && this.activity.ctcView != null && this.activity.ctcView.activityView != null) {
			this.activity.ctcView.activityView.addRosterContacts(roster);
		}
	}
}
