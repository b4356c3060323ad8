package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * The search button of the main screen's header: the tab bar and header make room for the search,
 * which the contacts tab opens.
 */
final class ContactSearchClickListener implements View.OnClickListener {
	private final MainActivity activity;

	ContactSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.hideTabs();
	}
}
