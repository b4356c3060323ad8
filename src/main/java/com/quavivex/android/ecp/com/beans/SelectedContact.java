package com.quavivex.android.ecp.com.beans;

/**
 * A number picked in a contact picker to be uploaded or invited: a phone contact for the personal
 * address book, with its id, owner, name and number (contactId, uid, name, mobile), its kind (type,
 * "2" for a phone number) and where it comes from (source, "sim" for the phone's contacts).
 */
public class SelectedContact extends PabmobileContactInfo {
	public String type;
	public String source;
}
