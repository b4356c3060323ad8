/*
 * On confirm, looks up the roster contact for contactId under the current user's account and opens
 * the chat screen for it. When no contact is found, the click does nothing. The contact's account,
 * display name, id and the roster source value are passed as extras. The screen is started for a
 * result with request code 260.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;

final class OpenRosterChatListener implements android.content.DialogInterface.OnClickListener {
    private MainActivity activity;
	private final String contactId;

	OpenRosterChatListener(MainActivity mainactivity,String id) {
        this.activity = mainactivity;
	    contactId = id;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		final RosterContactInfo rci = this.activity.contactDao.queryRosterContact(this.activity.currentUser.account, this.contactId);
		if(rci != null){
			Intent intent = new Intent(this.activity, ECPUserIMActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("receiver_senderid", rci.account);
			intent.putExtra("receiver_name", CommonUtil.getRosterDisplayName(rci));
			intent.putExtra("receiver_id", rci.id);
			intent.putExtra("receiver_type", ContactSource.ROSTER.getValue());
			this.activity.startActivityForResult(intent, 260);
	    }
	}
}
