package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;

/**
 * "refresh_conversation_item_displayname_action": a contact was renamed; the main screen reloads
 * its conversations, which take their names from the store. A chat screen registers it too; it
 * reads the name when it is opened again.
 */
public final class RefreshConversationItemDisplayNameReceiver extends BroadcastReceiver {
	private final Context host;

	public RefreshConversationItemDisplayNameReceiver(Context host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.host instanceof MainActivity) {
			((MainActivity) this.host).refreshConversationView();
		}
	}
}
