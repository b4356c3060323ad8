package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.MainActivity;

/**
 * Keeps the conversation list of the main screen current: "refresh_conversation_action" brings
 * the conversation in the "conv_item" extra up to date, any other action it is registered for
 * reloads the whole list. Registered by other screens too, it acts only for the main screen,
 * which holds the list.
 */
public final class RefreshConversationItemReceiver extends BroadcastReceiver {
	private final Context host;

	public RefreshConversationItemReceiver(Context host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!(this.host instanceof MainActivity)) {
			return;
		}
		MainActivity main = (MainActivity) this.host;
		ConversationItem item = intent.getParcelableExtra("conv_item");
		if ("refresh_conversation_action".equals(intent.getAction()) && item != null) {
			main.updateConversation(item);
		} else {
			main.refreshConversationView();
		}
	}
}
