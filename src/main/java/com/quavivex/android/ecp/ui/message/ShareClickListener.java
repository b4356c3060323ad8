/*
 * Fills rosterContact with the chat contact's source type and phone number and the current user's
 * id, hands it to ShareCardHelper.share, and stores whatever share returns back into
 * rosterContact.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.ui.ShareCardHelper;

/**
 * 共享名片
 */
final class ShareClickListener implements View.OnClickListener {

	// 外部Activity
	private ECPUserIMActivity activity;

	ShareClickListener(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The fields are copied before share so the helper sees current values.
		this.activity.rosterContact.sourceType = this.activity.contact.sourceType;
		this.activity.rosterContact.phoneNumber = this.activity.contact.phoneNumber;
		this.activity.rosterContact.userId = this.activity.currentUser.userId;
		ShareCardHelper shareCardHelper = new ShareCardHelper(this.activity);
		this.activity.rosterContact = shareCardHelper.share(this.activity.rosterContact);
	}
}
