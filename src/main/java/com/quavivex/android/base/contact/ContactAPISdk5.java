/*
 * Reads and deletes device contacts and SMS threads through ContactsContract, implementing the
 * same ContactAPI methods as the People-based variant. Contact details live as typed rows in the
 * Data table, so each lookup either filters by contact id plus a MIME type or uses a typed URI
 * such as Phone or Email, and it closes its cursor before returning. getContactList,
 * getContactById and getLastLocalContact read a Contacts row and then call those lookups to fill a
 * Contact. Methods that return a Cursor leave closing it to the caller, and the column-name
 * getters match the Phone table for queryPhone.
 */
package com.quavivex.android.base.contact;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.LabeledValue;
import com.quavivex.android.base.contact.model.ImAccount;
import com.quavivex.android.base.contact.model.Organization;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.contact.model.PostalAddress;

import java.util.ArrayList;

public class ContactAPISdk5 extends ContactAPI {
	
	/**
	 * Each phone row of the contact becomes a PhoneEntry; the type is read by the raw name
	 * "data2", the same column Phone.TYPE names. A contact joined from several raw contacts
	 * returns numbers from all of them, repeats included.
	 */
	@Override
	public ArrayList getPhoneNumbers(String contactId) {
		ArrayList localArrayList = new ArrayList();
		Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				        null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?", new String[]{contactId}, null);//获取phones记录
		while(cursor.moveToNext()) {
			PhoneEntry phoneNumber = new PhoneEntry(cursor.getString(
					cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
					cursor.getInt(cursor.getColumnIndex("data2")));
			localArrayList.add(phoneNumber);
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * Email DATA holds the address and TYPE is kept as a string label, the same shape the
	 * People-based variant returns.
	 */
	@Override
	public ArrayList getEmailAddresses(String contactId) {
		ArrayList<LabeledValue> localArrayList = new ArrayList<LabeledValue>();
		Cursor localEmailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				null, "contact_id = ?", new String[] { contactId }, null);
		while (localEmailCursor.moveToNext()) {
			LabeledValue email = new LabeledValue(
					localEmailCursor.getString(localEmailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)),
					localEmailCursor.getString(localEmailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)));
			localArrayList.add(email);
		}
		localEmailCursor.close();
		return localArrayList;
	}

	/**
	 * Matches phone rows whose display name equals name exactly; only hyphens are stripped, e.g.
	 * "555-0100" becomes "5550100". Phone.DATA2 is the same column getPhoneNumbers reads as
	 * "data2".
	 */
	@Override
	public ArrayList getPhoneNumbersByName(String name) {
		ArrayList localArrayList = new ArrayList();
		Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?", new String[]{name}, null);
		while (cursor.moveToNext()) {
			PhoneEntry phoneNumber = new PhoneEntry(
					cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("-", ""),
					cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2)));
			localArrayList.add(phoneNumber);
		}
		cursor.close();
		return localArrayList;
	}

	/**
	 * Returns a fully filled Contact, or null when no Contacts row has that id; the loop returns
	 * on its first pass. HAS_PHONE_NUMBER is read as a string and parsed, so "1" loads phones and
	 * "0" leaves them unset. Notes come from getContactNotes, so empty notes are dropped here,
	 * unlike the People variant.
	 */
	@Override
	public Contact getContactById(String id) {
		Contact ci = null;
		Contact contactInfo;
		Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id=?", new String[]{id},null);
		while((cursor != null) && (cursor.getCount() > 0) && cursor.moveToNext()) {
			contactInfo = new Contact();
			contactInfo.setId(id);
			contactInfo.setName(
					cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			if (Integer.parseInt(cursor.getString(
					cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {					
				ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(id);
				contactInfo.setPhones(phoneNumberList);
			}
			contactInfo.setEmails(getEmailAddresses(id));
			contactInfo.setNotes(getContactNotes(id));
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
	 * The pick intent browses aggregated contacts, whose ids fit getContactById.
	 */
	@Override
	public Intent getContactIntent() {
		return new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
	}

	/**
	 * Each structured postal row becomes one PostalAddress, with its parts read from separate
	 * columns; parts that are not filled in come back as null.
	 */
	@Override
	public ArrayList getContactAddresses(String contactId) {
		ArrayList localArrayList = new ArrayList();
		 String whereStr = ContactsContract.Data.CONTACT_ID
		   + " = ? AND " + ContactsContract.Data.MIMETYPE
		   + " = ?";
		 String[] parms = new String[] {contactId,
				 StructuredPostal.CONTENT_ITEM_TYPE};
		Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, whereStr, parms, null);
		 while (cursor.moveToNext()) {
		  String poBox = cursor.getString(cursor.getColumnIndex(StructuredPostal.POBOX)); //邮政信箱
		  String street = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));//街道 
		  String city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));//城市
		  String region = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION)); //州
		  String ZIP = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));//ZIP
		  String country = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY)); //国家
		  String postalType = cursor.getString(cursor.getColumnIndex(StructuredPostal.TYPE));
		  localArrayList.add(new PostalAddress(poBox, street, city, region, ZIP, country, postalType));
		 }
		 cursor.close();
		 return localArrayList;
	}

	 /**
	  * Only the first note row is read, so the list has at most one note; an empty note gives an
	  * empty list.
	  */
	 @Override
	 public ArrayList getContactNotes(String contactId) {
		 ArrayList localArrayList = new ArrayList();
		 String whereStr = Note.CONTACT_ID
				   + " = ? AND " + Note.MIMETYPE
				   + " = ?";
		 String[] parms = new String[] {contactId,
						 Note.CONTENT_ITEM_TYPE};
		 Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
				 whereStr, parms, null);
		if (cursor.moveToFirst()) {
			String note = cursor.getString(cursor.getColumnIndex(Note.NOTE));
			if (note.length() > 0) {
				localArrayList.add(note);
			}
		}
		 cursor.close();
		 return localArrayList;
	 }

	/**
	 * Organization.DATA is the company column. The result is never null, only the first
	 * organization row is read, and company and title are set only when the company is non-empty.
	 */
	@Override
	public Organization getContactOrg(String contactId) {
		Organization org = null;
		org = new Organization();
		String[] orgWhere = new String[] { contactId, 
				ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE };
		Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
				null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE
				+ " = ?", orgWhere, null);
		if (cursor.moveToFirst()) {
			String orgName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
			String title = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
			if(orgName != null && orgName.length() > 0){
				org.setCompany(orgName);
				org.setTitle(title);
			}
		}
		cursor.close();
		return org;
	}

	/**
	 * Only the first IM row is read. Im.TYPE, the home/work kind of label, becomes the second
	 * ImAccount value, and the protocol column is not read.
	 */
	@Override
	public ArrayList getIM(String contactId) {
		ArrayList localArrayList = new ArrayList();
		String whereStr = ContactsContract.Data.CONTACT_ID
		   + " = ? AND " + ContactsContract.Data.MIMETYPE
		   + " = ?";
		 String[] parms = new String[] {contactId,
				 Im.CONTENT_ITEM_TYPE};
		Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
		                  whereStr, parms, null);
		if (cursor.moveToFirst()) {
			String im = cursor.getString(cursor.getColumnIndex(Im.DATA));
			String imType = cursor.getString(cursor.getColumnIndex(Im.TYPE));
			if(im.length()>0){
				localArrayList.add(new ImAccount(im, imType));
			}
		}
		 cursor.close();
		 return localArrayList;
	}
	
	/**
	 * Same contract as the People variant: one Contact per row in name order, with details chosen
	 * by the exact strings in liType. Here NOTE also runs a query, so all six types cost six extra
	 * queries per contact.
	 */
	@Override
	public ArrayList getContactList(String[] liType) {
		ArrayList localArrayList = new ArrayList();
		Contact contactInfo = null;
		Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
			contactInfo = new Contact();
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)); //获取联系人ID			
			contactInfo.setId(contactId);
			contactInfo.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))); //获取显示名字
			for (String type : liType) {
				if("NUMBER".equals(type)){
					// Phones are loaded only when HAS_PHONE_NUMBER parses above zero; otherwise
					// phones stay unset.
					if (Integer.parseInt(cursor.getString(
							cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {					
						ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(contactId);
						contactInfo.setPhones(phoneNumberList);
					}
				}else if ("EMAIL".equals(type)){
					contactInfo.setEmails(getEmailAddresses(contactId));
				}else if ("NOTE".equals(type)){
					contactInfo.setNotes(getContactNotes(contactId));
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
		// The close runs on both paths, including a cursor with no rows.
		if (cursor != null) cursor.close();
		return localArrayList;
	}
	
	/**
	 * "LIMIT 1" travels in the sort order, so the loop runs at most once, for the highest id. With
	 * no contacts an empty Contact is returned, not null.
	 */
	@Override
	public Contact getLastLocalContact() {
		Contact contactInfo = new Contact();
		Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,ContactsContract.Contacts._ID + " DESC LIMIT 1");
		while (cursor.moveToNext()) {
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			contactInfo.setId(contactId);
			contactInfo.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {					
				ArrayList<PhoneEntry> phoneNumberList = getPhoneNumbers(contactId);
				contactInfo.setPhones(phoneNumberList);
			}
			contactInfo.setEmails(getEmailAddresses(contactId));
			contactInfo.setNotes(getContactNotes(contactId));
			contactInfo.setAddresses(getContactAddresses(contactId));
			contactInfo.setIms(getIM(contactId));
			contactInfo.setOrg(getContactOrg(contactId));
		}
		cursor.close();        
		return contactInfo;
	}

	/**
	 * Returns id and display name only, sorted by name with locale-aware collation; the caller
	 * must close the cursor.
	 */
	@Override
	public Cursor getContactIdAndName() {
		String[] projection = new String[] {
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME
		};
		return contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
	}

	/**
	 * Returns Data.CONTACT_ID, a column that Phone rows carry too, so it works in selections
	 * passed to queryPhone.
	 */
	@Override
	public String getContactId() {
		return ContactsContract.Data.CONTACT_ID;
	}

	/**
	 * Phone._ID identifies the phone data row, not the contact; use getContactId for the contact.
	 */
	public String getPhoneIdColumnName() {
		return ContactsContract.CommonDataKinds.Phone._ID;
	}

	@Override
	public String getPhoneNumberColumnName() {
		return ContactsContract.CommonDataKinds.Phone.NUMBER;
	}

	@Override
	public String getPhoneDisplayNameColumnName() {
		return ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
	}

	/**
	 * Runs a caller-built query on the Phone URI; the caller closes the cursor.
	 */
	@Override
	public Cursor queryPhone(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,projection,selection,selectionArgs, sortOrder);
	}
	
	/**
	 * 获取所有短信会话，按时间倒序，按会话聚合。
	 */
	@Override
	public Cursor getLocalSessionItemList(){
		// Uses the same parenthesis trick to append GROUP BY thread_id, giving one row per
		// conversation, newest first.
		Uri smsUri = Uri.parse("content://sms/");
		return contentResolver.query(smsUri,
				null, "1=1) group by (thread_id", null,
				" date DESC");
		
	}
	
	@Override
	public Cursor getLocalSessionUnReadCount(){
		Uri smsUri = Uri.parse("content://sms/");
		// Each row holds one thread's count of messages whose read flag is '0', named "unread",
		// beside its thread_id.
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
			// Deletes messages whose address equals the number as given or with "+86" prepended;
			// exceptions are swallowed.
			contentResolver.delete(uri, " (address =? OR address =?)", new String[]{phoneNumber, "+86"+phoneNumber});
		}catch (Exception e) {}
	}

	/**
	 * 删除本地联系人
	 */
	@Override
	public void deleteLocalContact(String contactId) {
		// Targets every raw contact row whose CONTACT_ID matches, so copies of that contact from
		// all accounts are deleted, not just one.
		contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI,ContactsContract.RawContacts.CONTACT_ID+"=?",new String[]{contactId});
	}
	
	
}
