/*
 * Reads and deletes device contacts and SMS threads through the older Contacts provider tables
 * (People, Phones, ContactMethods, Organizations), using the inherited contentResolver to
 * implement ContactAPI. Each per-contact lookup runs its own query keyed by the person id and
 * closes its cursor before returning. getContactList, getContactById and getLastLocalContact first
 * read a People row and then call those lookups to fill a Contact. Methods that return a Cursor
 * leave closing it to the caller. The column-name getters return names that match the Phones
 * table, so callers can build selections for queryPhone.
 */
package com.quavivex.android.base.contact;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.LabeledValue;
import com.quavivex.android.base.contact.model.ImAccount;
import com.quavivex.android.base.contact.model.Organization;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.contact.model.PostalAddress;

import java.util.ArrayList;

public class ContactAPISdk4 extends ContactAPI {

	/**
	 * Returns an open cursor with only id and display name, sorted by name using locale-aware
	 * collation; no detail queries run, and the caller must close the cursor.
	 */
	@Override
	public Cursor getContactIdAndName() {
		String[] projection = new String[] {
				Contacts.People._ID,
				Contacts.People.DISPLAY_NAME
		};
	    Cursor localCursor = contentResolver.query(Contacts.People.CONTENT_URI, projection, null, null, Contacts.People.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
	    return localCursor;
	}

	/**
	 * Builds one Contact per People row in name order; liType chooses which details to fill by the
	 * exact strings NUMBER, EMAIL, NOTE, ADDRESS, IM and ORG, and any other string is ignored.
	 * Five of these six run one extra query per contact (NOTE reads the row already open), so 100
	 * contacts with all six types cost up to 500 extra queries. An empty liType gives contacts
	 * with only id and name; a null or empty cursor gives an empty list.
	 */
	@Override
	public ArrayList getContactList(String[] liType) {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = contentResolver.query(Contacts.People.CONTENT_URI, null, null, null, Contacts.People.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if((localCursor != null) && (localCursor.getCount() > 0)) {
			while (localCursor.moveToNext()){
			Contact contactInfo = new Contact();
			String contactId = localCursor.getString(localCursor.getColumnIndex(Contacts.People._ID));
			contactInfo.setId(contactId);
			contactInfo.setName(localCursor.getString(localCursor.getColumnIndex(Contacts.People.DISPLAY_NAME)));
				for (String type : liType) {
					if("NUMBER".equals(type)){
						// Phones are loaded only when the person's primary phone id is above zero;
						// otherwise phones stay unset rather than being set to an empty list.
						if (localCursor.getInt(
								localCursor.getColumnIndex(Contacts.People.PRIMARY_PHONE_ID)) > 0) {
							ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(contactId);
							contactInfo.setPhones(phoneNumberList);
						}
					}else if ("EMAIL".equals(type)){
						contactInfo.setEmails(getEmailAddresses(contactId));
					}else if ("NOTE".equals(type)){
						ArrayList<String> notesList = new ArrayList<String>();
						// The list always holds exactly one entry, the raw NOTES value, even when
						// that value is null or empty; getContactNotes instead drops empty notes.
						notesList.add(localCursor.getString(localCursor.getColumnIndex(Contacts.People.NOTES)));
						contactInfo.setNotes(notesList);
					}else if ("ADDRESS".equals(type)){
						contactInfo.setAddresses(getContactAddresses(contactId));
					}else if ("IM".equals(type)){
						contactInfo.setIms(getIM(contactId));
					}else if ("ORG".equals(type)){
						contactInfo.setOrg(getContactOrg(contactId));
					}
				}
			localArrayList.add(contactInfo);
			}	
		}
		// The close runs on both paths, including when the count check failed and the loop never
		// ran.
		if (localCursor != null) localCursor.close();
		return localArrayList;
	}

	/**
	 * Each Phones row of the person becomes a PhoneEntry holding the number as stored and the
	 * integer from the column named "type"; a person with no phone rows gives an empty list.
	 */
	@Override
	public ArrayList getPhoneNumbers(String contactId) {
		ArrayList localArrayList = new ArrayList();
		String whereStr = Contacts.Phones.PERSON_ID + " = ?";
		Cursor cursor = contentResolver.query(
				Contacts.Phones.CONTENT_URI, null, whereStr,
				new String[] { contactId }, null);
		while (cursor.moveToNext()) {
			PhoneEntry phoneNumber = new PhoneEntry(
					cursor.getString(cursor.getColumnIndex(Contacts.Phones.NUMBER)),
					cursor.getInt(cursor.getColumnIndex("type")));
			localArrayList.add(phoneNumber);
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * Email rows are matched on the raw "person" column, and the label is the "type" column kept
	 * as a string, so callers comparing it with numeric type codes must parse it.
	 */
	@Override
	public ArrayList getEmailAddresses(String contactId){
		ArrayList<LabeledValue> localArrayList = new ArrayList<LabeledValue>();
		Cursor localEmailCursor = contentResolver.query(Contacts.ContactMethods.CONTENT_EMAIL_URI,
				null, "person = ?", new String[] { contactId }, null);
		while (localEmailCursor.moveToNext()) {
			LabeledValue email = new LabeledValue(
					localEmailCursor.getString(localEmailCursor.getColumnIndex("data")),
					localEmailCursor.getString(localEmailCursor.getColumnIndex("type")));
			localArrayList.add(email);
		}
		localEmailCursor.close();
		return localArrayList;
	}

	/**
	 * Matches Phones rows whose display name equals name exactly, so every person sharing that
	 * name adds numbers. Only hyphens are removed, e.g. "555-0100" becomes "5550100"; spaces and
	 * other separators stay.
	 */
	@Override
	public ArrayList getPhoneNumbersByName(String name){
		ArrayList localArrayList = new ArrayList();
		String whereStr = Contacts.Phones.DISPLAY_NAME + " = ?";
		Cursor cursor = contentResolver.query(
				Contacts.Phones.CONTENT_URI, null, whereStr,
				new String[] { name }, null);
		while (cursor.moveToNext()) {
			PhoneEntry phoneNumber = new PhoneEntry(
					cursor.getString(cursor.getColumnIndex(Contacts.Phones.NUMBER)).replaceAll("-", ""),
					cursor.getInt(cursor.getColumnIndex("type")));
			localArrayList.add(phoneNumber);
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * The pick intent browses People, so the picked item refers to a row of the same table that
	 * getContactById queries.
	 */
	@Override
	public Intent getContactIntent() {
		return new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
	}

	/**
	 * Returns a fully filled Contact for the People row with that id, or null when no row matches
	 * or the query gives a null cursor. The loop returns on its first pass, so it acts as an if:
	 * that pass closes the cursor itself, and the close after the loop serves only the no-row
	 * path. Every detail is loaded whatever the caller needs, unlike getContactList.
	 */
	@Override
	public Contact getContactById(String id) {
		Contact ci = null;
		Contact contactInfo;
		Cursor cursor = contentResolver.query(Contacts.People.CONTENT_URI, null, "_id=?",
				new String[]{id},null);
		while((cursor != null) && (cursor.getCount() > 0) && cursor.moveToNext()) {
			contactInfo = new Contact();
			contactInfo.setId(id);
			contactInfo.setName(cursor.getString(cursor.getColumnIndex(Contacts.People.DISPLAY_NAME)));
			if (cursor.getInt(
					cursor.getColumnIndex(Contacts.People.PRIMARY_PHONE_ID)) > 0) {					
				ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(id);
				contactInfo.setPhones(phoneNumberList);
			}
			contactInfo.setEmails(getEmailAddresses(id));
			ArrayList<String> notesList = new ArrayList<String>();
			notesList.add(cursor.getString(cursor.getColumnIndex(Contacts.People.NOTES)));
			contactInfo.setNotes(notesList);
			contactInfo.setAddresses(getContactAddresses(id));
			contactInfo.setIms(getIM(id));
			contactInfo.setOrg(getContactOrg(id));
			cursor.close();
			return contactInfo;
		}
		if (cursor != null) cursor.close();
		return ci;
	}

	/**
	 * Filters contact methods by person and by the postal kind, so email and IM rows stored in the
	 * same table are excluded. The whole address is the single "data" text, passed as the street
	 * together with the type string; no city or postcode is split out.
	 */
	@Override
	public ArrayList getContactAddresses(String contactId) {
		ArrayList localArrayList = new ArrayList();
		 String whereStr = Contacts.ContactMethods.PERSON_ID
		   + " = ? AND " + Contacts.ContactMethods.KIND
		   + " = ?";
		 String[] parms = new String[] {contactId,
				 Contacts.ContactMethods.CONTENT_POSTAL_ITEM_TYPE};
		 Cursor cursor = 
		  contentResolver.query(Contacts.ContactMethods.CONTENT_URI, null,
		                   whereStr, parms, null);
		 while (cursor.moveToNext()) {
		  String street = cursor.getString(cursor.getColumnIndex("data"));
		  String postalType = cursor.getString(cursor.getColumnIndex("type"));
		  localArrayList.add(new PostalAddress(street, postalType));
		 }
		 cursor.close();
		 return localArrayList;
	}

	/**
	 * Notes are a column of the People row itself, and _ID is unique, so at most one note results;
	 * a null or empty note gives an empty list.
	 */
	@Override
	public ArrayList getContactNotes(String contactId) {
		ArrayList localArrayList = new ArrayList();
		String whereStr = Contacts.People._ID + " =? ";
		Cursor cursor = contentResolver.query(Contacts.People.CONTENT_URI, null, whereStr, new String[] {contactId}, null);
		while (cursor.moveToNext()) {
			String note = cursor.getString(cursor.getColumnIndex(Contacts.People.NOTES));
			if (note != null && note.length() > 0) {
				localArrayList.add(note);
			}
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * Never returns null: with no organization row, or an empty company, the result is a blank
	 * Organization. Only the first row is read, and a title is kept only when a company is
	 * present.
	 */
	@Override
	public Organization getContactOrg(String contactId) {
		Organization org = null;
		org = new Organization();
		Cursor cursor = contentResolver.query(Contacts.Organizations.CONTENT_URI, null,
				Contacts.Organizations.PERSON_ID + " = ?", new String[]{contactId}, null);
		if (cursor.moveToFirst()) {
			String orgName = cursor.getString(cursor.getColumnIndex(Contacts.OrganizationColumns.COMPANY));
			String title = cursor.getString(cursor.getColumnIndex(Contacts.OrganizationColumns.TITLE));
			if(orgName != null && orgName.length()>0){
				org.setCompany(orgName);
				org.setTitle(title);
			}
		}
		cursor.close();
		return org;
	}

	/**
	 * Only the first IM contact method is read, so the list has at most one account; its second
	 * value is the TYPE column as a string.
	 */
	@Override
	public ArrayList getIM(String contactId) {
		ArrayList localArrayList = new ArrayList();
		 String whereStr = Contacts.ContactMethods.PERSON_ID
		   + " = ? AND " + Contacts.ContactMethods.KIND
		   + " = ?";
		 String[] parms = new String[] {contactId,
				 Contacts.ContactMethods.CONTENT_IM_ITEM_TYPE};
		Cursor cursor = contentResolver.query(Contacts.ContactMethods.CONTENT_URI, null,
		                  whereStr, parms, null);
		if (cursor.moveToFirst()) {
			String im= cursor.getString(cursor.getColumnIndex(Contacts.ContactMethodsColumns.DATA));
			String protocol = cursor.getString(cursor.getColumnIndex(Contacts.ContactMethodsColumns.TYPE));
			if(im.length()>0){
				localArrayList.add(new ImAccount(im, protocol));
			}
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * The sort order also carries "LIMIT 1", so the provider returns just the row with the highest
	 * id. With no contacts the result is an empty Contact, not null.
	 */
	@Override
	public Contact getLastLocalContact() {
		Contact contactInfo = new Contact();
		Cursor cur = contentResolver.query(Contacts.People.CONTENT_URI, null,
			    null, null, Contacts.People._ID + " DESC LIMIT 1");
		if (cur.moveToNext()) {
			String contactId = cur.getString(cur.getColumnIndex(Contacts.People._ID));
			contactInfo.setId(contactId);
			contactInfo.setName(cur.getString(cur.getColumnIndex(Contacts.People.DISPLAY_NAME)));
			if (cur.getInt(
					cur.getColumnIndex(Contacts.People.PRIMARY_PHONE_ID)) > 0) {					
				ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(contactId);
				contactInfo.setPhones(phoneNumberList);
			}
			contactInfo.setEmails(getEmailAddresses(contactId));
			ArrayList<String> notesList = new ArrayList<String>();
			notesList.add(cur.getString(cur.getColumnIndex(Contacts.People.NOTES)));
			contactInfo.setNotes(notesList);
			contactInfo.setAddresses(getContactAddresses(contactId));
			contactInfo.setIms(getIM(contactId));
			contactInfo.setOrg(getContactOrg(contactId));
		}
		cur.close();        
		return contactInfo;
	}
	
	/**
	 * Runs a caller-built query on Phones; the column-name getters below give names that match
	 * this table. The caller closes the cursor.
	 */
	@Override
	public Cursor queryPhone(String[] projection, String selection, String[] selectionArgs, String sortOrder){
		return contentResolver.query(Contacts.Phones.CONTENT_URI,projection,selection,selectionArgs, sortOrder);
	}

	
	/**
	 * 获取所有短信会话，按时间倒序，按会话聚合。
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Cursor getLocalSessionItemList(){
		// The selection is placed inside parentheses in the WHERE clause, so "1=1) group by
		// (thread_id" closes that group and appends GROUP BY thread_id, giving one row per
		// conversation ordered by date, newest first.
		Uri smsUri = Uri.parse("content://sms/");
		return contentResolver.query(smsUri,
				null, "1=1) group by (thread_id", null,
				" date DESC");
	}
	
	@Override
	public Cursor getLocalSessionUnReadCount(){
		Uri smsUri = Uri.parse("content://sms/");
		// The projection is passed as raw SQL, naming the count "unread" beside thread_id; with
		// the same GROUP BY trick each row is one thread's count of messages whose read flag is
		// '0', and threads with none unread produce no row.
		String[] projection = new String[] { " count(*) as unread ,thread_id " };
		return contentResolver.query(smsUri, projection,
			"read='0') group by (thread_id", null,
			" date DESC");
	}

	/**
	 * 根据手机号删除会话
	 */
	@Override
	public void delSmsSessionByNumber(String phoneNumber) {
		try{
			Uri uri = Uri.parse("content://sms");
			// Deletes messages whose address equals the number as given or with "+86" prepended,
			// e.g. "123" also matches "+86123". Any exception is swallowed, so callers get no sign
			// of failure.
			contentResolver.delete(uri, " (address =? OR address =?)", new String[]{phoneNumber, "+86"+phoneNumber});
		}catch (Exception e) {}
	}

	/**
	 * 删除本地联系人
	 */
	@Override
	public void deleteLocalContact(String contactId) {
		 // Only the People row with that id is targeted.
		 contentResolver.delete(Contacts.People.CONTENT_URI,Contacts.People._ID+"=?", new String[]{contactId});
	}

	/**
	 * Returns the Phones table's person-id column name, for selections passed to queryPhone.
	 */
	@Override
	public String getContactId() {
		return Contacts.Phones.PERSON_ID;
	}

	/**
	 * The constant is the shared "_id" name, which on a Phones cursor identifies each phone row
	 * rather than the person.
	 */
	public String getPhoneIdColumnName() {
		return Contacts.People._ID;
	}

	/**
	 * Column name of the number in Phones cursors returned by queryPhone.
	 */
	@Override
	public String getPhoneNumberColumnName() {
		return Contacts.Phones.NUMBER;
	}

	/**
	 * Display-name column, used here on People and present on Phones rows as well.
	 */
	@Override
	public String getPhoneDisplayNameColumnName() {
		return Contacts.People.DISPLAY_NAME;
	}
}
