package com.quavivex.android.ecp.ui.contact;

/**
 * A row of the merged contact index of the contact picker: a phone contact or a personal address
 * book contact, by id, group, source (ContactSource value), display name and number or account.
 * ContactListAdapter.findContact finds the full record again by source and id.
 */
public final class ContactEntry {
	public String id;
	public String groupId;
	public String source;
	public String name;
	public String account;

	public ContactEntry(String id, String groupId, String source, String name, String account) {
		this.id = id;
		this.groupId = groupId;
		this.source = source;
		this.name = name;
		this.account = account;
	}
}
