/*
 * Names the provider columns that each contacts API implementation must supply.
 */
package com.quavivex.android.base.contact.model;

public interface ContactColumns {
	
	String getContactId();
	String getPhoneNumberColumnName();
	String getPhoneDisplayNameColumnName();

}
