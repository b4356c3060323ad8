/*
 * Refreshes the contact tab when its tab button is tapped while that tab is already current.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 联系人tab点击事件
 *
 */
final class ContactTabClickListener implements OnClickListener {

	/** Reference to the hosting activity. */
	private MainActivity activity;

	/**
	 * Creates the listener for the given host activity.
	 * @param activity the host activity
	 */
	ContactTabClickListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 *
	 * @param view the view that was clicked.
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(final View view) {
		// Tab index 1 is the contact tab. Nothing is done if its view was never created.
		if (this.activity.tabHost.getCurrentTab() == 1) {
			if (this.activity.contactView != null) {
				this.activity.contactView.refreshAfterChange();
			}
		}
	}
}
