/*
 * Copies the current contact's name and number and the account owner id into contactInfo, hands it
 * to ContactAddHelper.addContact, and keeps the returned object as the new contactInfo.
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
		activity.contactInfo.name = activity.currentContact.name;
		activity.contactInfo.number = activity.currentContact.number;
		activity.contactInfo.ownerId = activity.account.ownerId;
		
		ContactAddHelper contactAdd = new ContactAddHelper( activity );
		activity.contactInfo = contactAdd.addContact( activity.contactInfo );
	}
}
