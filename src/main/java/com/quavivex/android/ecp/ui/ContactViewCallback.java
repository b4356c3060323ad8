package com.quavivex.android.ecp.ui;

/**
 * What the cloud list of contact books (ContactGroupListController) opens on a tap: the company
 * directory, a company share directory by organization id, the phone's contacts or the personal
 * address book. AllContactView shows the chosen book in place of the list.
 */
public interface ContactViewCallback {
	void showBuddy();

	void showShare(String account);

	void showAllContact();

	void showPab();
}
