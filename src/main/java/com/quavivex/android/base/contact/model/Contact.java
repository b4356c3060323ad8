/*
 * Mutable holder for one address-book entry as the loader builds it: an id, a name, pinyin sort
 * and search keys, lists of phones and other details, and an organization. Public selection fields
 * are set by the loader when one of the contact's numbers is pending.
 */
package com.quavivex.android.base.contact.model;

import android.provider.BaseColumns;
import android.provider.Contacts;

import java.util.ArrayList;

public final class Contact implements BaseColumns,
        Contacts.PeopleColumns, Contacts.PhonesColumns, Contacts.PresenceColumns {
    
    /** The mappings for phone info. */
    private ArrayList phones = new ArrayList();
    
    /**
     * Like every detail list here it starts empty, not null; the setters replace the list object
     * with the one passed in.
     */
    private ArrayList emails = new ArrayList();
    
    private ArrayList notes = new ArrayList();
    
    private ArrayList addresses = new ArrayList();
    
    private ArrayList ims = new ArrayList();
    
    private String id;

    /** Store the name. */
    private String name;

    /** Sortkey. */
    private String sortKey;
    private String searchKey;
    
    private Organization org;
    
    /**
     * Written directly by the loader: selected marks a contact whose number is in the pending set,
     * and selectedNumber records which number matched.
     */
    public boolean selected;
    public String selectedNumber;

    /**
     * Constructs an new contact.
     */
    public Contact() {
    }

    public final Organization getOrg() {
		return org;
	}

	public final void setOrg(Organization org) {
		this.org = org;
	}

	/**
	 * Appends to the current phones list, which after setPhones is the caller's own list, so that
	 * list changes too.
	 */
	public final void addPhone(PhoneEntry phone) {
		phones.add(phone);
	}
	
	public final void setId(String id) {
		this.id = id;
	}

	public final void setIms(ArrayList ims) {
		this.ims = ims;
	}

	public final ArrayList getAddresses() {
		return addresses;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNotes(ArrayList notes) {
		this.notes = notes;
	}

	public final ArrayList getEmails() {
		return emails;
	}

	public final void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public final void setAddresses(ArrayList addresses) {
		this.addresses = addresses;
	}

	public final String getId() {
		return id;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final void setEmails(ArrayList emails) {
		this.emails = emails;
	}

	public final String getName() {
		return name;
	}

	public final void setPhones(ArrayList phones) {
		this.phones = phones;
	}

	public final ArrayList getPhones() {
		return phones;
	}

	public final String getSearchKey() {
		return searchKey;
	}

	public final String getSortKey() {
		return sortKey;
	}
    
}
