/*
 * Sends the invitation text from resources as an SMS to the current contact's number through
 * MessageIntentHelper.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;

final class InviteClickListener implements View.OnClickListener {
	private SMSActivity activity;

	InviteClickListener( SMSActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		
		String txt =  activity.getString(R.string.text_hope_invite_you2);
		MessageIntentHelper.sendSms( activity, activity.contactInfo.number, txt );
	}
}
