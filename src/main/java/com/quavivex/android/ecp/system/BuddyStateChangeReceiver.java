package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.ContactStateManager;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;

/**
 * Presence changes broadcast by ContactStateManager (ACTION_STATE_CHANGE): one contact's new state,
 * or EXTRA_IS_ALL for every state it holds. The roster moves the contacts to their new state; a
 * chat screen reloads its partner's avatar.
 */
public final class BuddyStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra(ContactStateManager.EXTRA_IS_ALL, false)) {
			RosterProcessor.refreshAllStatuses();
		} else {
			String id = intent.getStringExtra(ContactStateManager.EXTRA_STATE_CHANGE_ID);
			String state = intent.getStringExtra(ContactStateManager.EXTRA_STATE);
			if (id != null && state != null)
				RosterProcessor.updateContactStatus(id, state);
		}
		if (context instanceof ECPUserIMActivity)
			((ECPUserIMActivity) context).finishRecording();
	}
}
