package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.ContactStateManager;
import com.quavivex.android.ecp.ui.GroupContactView;

/**
 * A group changed (ContactStateManager.ACTION_CHANGE_GROUP, with the group's id and name): the group
 * list stores the name and redraws.
 */
public final class GroupMsgNumReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String groupId = intent.getStringExtra(ContactStateManager.EXTRA_MSG_GROUP_ID);
		if (groupId == null)
			return;
		String name = intent.getStringExtra(ContactStateManager.EXTRA_MSG_GROUP_NAME);
		if (name == null)
			name = (String) GroupContactView.idToName.get(groupId);
		if (name != null)
			GroupContactView.putGroupName(groupId, name);
	}
}
