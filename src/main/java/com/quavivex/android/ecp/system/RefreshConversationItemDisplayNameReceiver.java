package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;

/**
 * "refresh_conversation_item_displayname_action": a contact was renamed; the main screen reloads
 * its conversations, which take their names from the store.
 */
public final class RefreshConversationItemDisplayNameReceiver extends BroadcastReceiver {
	private final MainActivity activity;

	public RefreshConversationItemDisplayNameReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.refreshConversationView();
	}
}
