/*
 * Chooses and holds one contacts-provider implementation per process and declares the operations
 * its callers use. getAPI picks a subclass by platform level and creates it by reflection. The
 * abstract methods cover phone, address, note, email, IM and organization lookups, plus
 * local-session and deletion queries. Subclasses reach the provider through the static
 * contentResolver that getAPI refreshes on every call.
 */
package com.quavivex.android.base.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.ContactColumns;
import com.quavivex.android.base.contact.model.Organization;

import java.util.ArrayList;

public abstract class ContactAPI implements ContactColumns{
	private static ContactAPI instance;
	/**
	 * Replaced on each getAPI call, so it holds the resolver of the most recent context passed in,
	 * shared by the single instance.
	 */
	protected static ContentResolver contentResolver;
	
	public static ContactAPI getAPI(Context context) {
		contentResolver=context.getContentResolver();
		if (instance == null) {
			
	        final String sdkVersion = Build.VERSION.SDK;
	        // A level string of "7" parses to 7, which is above 4, so the Sdk5 class is chosen; 4
	        // or lower selects Sdk4. A non-numeric value throws before the try.
	        int sdkVer = Integer.parseInt(sdkVersion);
	        String sdk5 = "com.quavivex.android.base.contact.ContactAPISdk5";
	        String sdk4 = "com.quavivex.android.base.contact.ContactAPISdk4";
			final String contactsAPIClassName = (sdkVer > 4) ? sdk5 : sdk4;
			try {
				final Class<? extends ContactAPI> cls;
				cls = Class.forName(contactsAPIClassName).asSubclass(ContactAPI.class);
				instance =cls.newInstance();
			} catch (Exception e) {
				// Reflection failures are rethrown unchecked and instance stays null, so the next
				// call tries again.
				throw new IllegalStateException(e);
			}
	    }
		
		return instance;
	}

	
	public abstract Intent getContactIntent();
	public abstract Cursor queryPhone(String[] projection, String selection, String[] selectionArgs, String sortOrder);
	
	public abstract ArrayList getPhoneNumbers(String contactId);
	public abstract ArrayList getPhoneNumbersByName(String displayName);
	
	public abstract ArrayList getContactAddresses(String contactId);
	public abstract Contact getContactById(String id);
	public abstract ArrayList getContactList(String[] contactIds);
	public abstract ArrayList getContactNotes(String contactId);
	public abstract Organization getContactOrg(String contactId);
	public abstract Contact getLastLocalContact();
	public abstract ArrayList getEmailAddresses(String contactId);
	public abstract ArrayList getIM(String contactId);
	
	public abstract Cursor getLocalSessionUnReadCount();
	public abstract Cursor getLocalSessionItemList();
	public abstract Cursor getContactIdAndName();
	public abstract void delSmsSessionByNumber(String number);
	public abstract void deleteLocalContact(String name);
}
