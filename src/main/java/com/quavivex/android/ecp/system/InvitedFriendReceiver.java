package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;

/** "invited_action": an invitation went out; the main screen refreshes its invite tab. */
public final class InvitedFriendReceiver extends BroadcastReceiver {
	private final MainActivity activity;

	public InvitedFriendReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.refreshInviteState();
	}
}
