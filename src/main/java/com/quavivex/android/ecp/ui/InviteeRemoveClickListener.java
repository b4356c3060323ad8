/*
 * Handles a tap on an invitee row's remove control by storing that row's fixed index as the view's
 * selection, then removing the selected contact.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class InviteeRemoveClickListener implements View.OnClickListener {

	private InvitedPeopleAdapter owner;
	private final int index;
	
	InviteeRemoveClickListener(InvitedPeopleAdapter adapter, int index) {
		owner = adapter;
		this.index = index;
	}
	
	public final void onClick(View v) {
		owner.view.selectedIndex = index;
		CtcActivityView.removeSelectedContact(owner.view);
	}

}
