package com.quavivex.android.ecp.ui;

/**
 * A contact list laid out under a row of tabs: TabClickListener hands the click on a tab, with the
 * tab's position, to tabListener, and ContactViewHolder2 holds the views of one row of the list.
 */
abstract class ContactListHost {
	/** Told which tab was clicked; while it is null, tab clicks are ignored. */
	OnTabClickListener tabListener;

	interface OnTabClickListener {
		void onTabClicked(int position);
	}
}
