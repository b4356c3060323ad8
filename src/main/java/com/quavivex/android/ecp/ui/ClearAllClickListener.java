package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * "Clear all" of an invitee list: every invitee of the host list is removed.
 */
final class ClearAllClickListener implements View.OnClickListener {
	private InviteCallback host;

	ClearAllClickListener(InviteCallback host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		this.host.clearContacts();
	}
}
