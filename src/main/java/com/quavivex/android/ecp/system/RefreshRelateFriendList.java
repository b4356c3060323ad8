package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;

/**
 * "refresh_relate_friend": the friend in the "refresh_relate_friend_acc" extra became a contact,
 * so the main screen, which registers this receiver, drops the account from the list of people
 * one may know.
 */
public final class RefreshRelateFriendList extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String account = intent.getStringExtra("refresh_relate_friend_acc");
		if (account != null && context instanceof MainActivity) {
			((MainActivity) context).removeRelativeFriend(account);
		}
	}
}
