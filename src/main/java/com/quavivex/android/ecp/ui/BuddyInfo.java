package com.quavivex.android.ecp.ui;

/**
 * A roster contact's entry in the letter index (RosterProcessor.indexManager): its group, its
 * account and the name it is filed under. RosterAdapter.findContact finds the full contact again by
 * group and account.
 */
public final class BuddyInfo {
	public String groupId;
	public String account;
	public String name;

	public BuddyInfo(String groupId, String account, String name) {
		this.groupId = groupId;
		this.account = account;
		this.name = name;
	}
}
