/*
 * Fills contactInfo3 with the chat contact's source type and number and the current user's id,
 * hands it to ContactAddHelper.addContact to ask the contact for the roster, and stores whatever
 * addContact returns back into contactInfo3.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.ui.ContactAddHelper;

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
		this.activity.contactInfo3.type = this.activity.contactInfo.contactType;
		this.activity.contactInfo3.account = this.activity.contactInfo.number;
		this.activity.contactInfo3.ownerId = this.activity.currentUser.userId;
		ContactAddHelper shareCardHelper = new ContactAddHelper(this.activity);
		this.activity.contactInfo3 = shareCardHelper.addContact(this.activity.contactInfo3);
	}
}
