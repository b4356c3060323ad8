/*
 * Rebuilds the controller's index from local phonebook data on a background thread when started.
 */
package com.quavivex.android.ecp.ui.contact;

/**
 * 系统通讯录数据更新刷新.
 * 
 */
final class ContactUpdateThread extends Thread {
	private ContactListController owner;

	ContactUpdateThread(ContactListController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void run() {
		owner.buildIndexFromLocal();
	}
}
