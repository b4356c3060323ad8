/*
 * Copies the chat contact's name and number and the user's id into contactInfo4, hands it to
 * ContactAddHelper.addContact, and keeps the returned object as the new contactInfo4.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.ui.ContactAddHelper;

final class ConfigClickListener implements View.OnClickListener {
	private SMSActivity activity;
	
	ConfigClickListener( SMSActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// These fields are filled before addContact, which receives contactInfo as set here.
		activity.contactInfo4.name = activity.contactInfo.name;
		activity.contactInfo4.account = activity.contactInfo.number;
		activity.contactInfo4.ownerId = activity.currentUser.userId;
		
		ContactAddHelper contactAdd = new ContactAddHelper( activity );
		activity.contactInfo4 = contactAdd.addContact( activity.contactInfo4 );
	}
}
