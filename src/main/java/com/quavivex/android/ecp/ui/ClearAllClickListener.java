package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * "Clear all" of an invitee list: every invitee of the host list is removed.
 */
final class ClearAllClickListener implements View.OnClickListener {
	private SelectionCallback host;

	ClearAllClickListener(SelectionCallback host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		this.host.refresh();
	}
}
