package com.quavivex.android.ecp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: the phone's contacts provider (com.android.contacts), which Robolectric does not
 * have. Raw contacts and their data rows in SQLite; the data, phones, raw contacts and contacts
 * tables are read as the platform's are (a raw contact is its own contact); each change notifies
 * the provider's observers.
 */
public class PhoneContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers the provider and puts the contacts (name, number, name, number, ...) in it, as a user's phone has them. */
	public static void install(String... namesAndNumbers) {
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			add(namesAndNumbers[i], namesAndNumbers[i + 1]);
		}
	}

	public static void add(String name, String number) {
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " version INTEGER DEFAULT 1, display_name TEXT, deleted INTEGER DEFAULT 0,"
				+ " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0, starred INTEGER DEFAULT 0)");
		StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
				+ " data_version INTEGER DEFAULT 0, data15 BLOB");
		for (int i = 1; i < 15; i++) {
			data.append(", data").append(i).append(" TEXT");
		}
		db.execSQL(data.append(')').toString());
		db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id, display_name, version,"
				+ " CAST(contact_id AS TEXT) AS lookup, NULL AS photo_id, times_contacted, last_time_contacted, starred"
				+ " FROM data JOIN raw_contacts ON raw_contacts._id = raw_contact_id WHERE deleted = 0");
		db.execSQL("CREATE VIEW view_contacts AS SELECT _id, display_name, CAST(_id AS TEXT) AS lookup, NULL AS photo_id,"
				+ " times_contacted, last_time_contacted, starred,"
				+ " (SELECT COUNT(*) FROM data WHERE raw_contact_id = raw_contacts._id AND mimetype = '"
				+ Phone.CONTENT_ITEM_TYPE + "') > 0 AS has_phone_number FROM raw_contacts WHERE deleted = 0");
		return true;
	}

	/** The table a uri reads, and the condition that narrows it. */
	private static String[] table(Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/data/phones")) {
			return new String[] {"view_data", "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'"};
		} else if (path.startsWith("/data")) {
			return new String[] {"view_data", null};
		} else if (path.startsWith("/raw_contacts")) {
			return new String[] {"raw_contacts", null};
		} else if (path.startsWith("/contacts")) {
			return new String[] {"view_contacts", null};
		}
		throw new IllegalArgumentException("unknown uri " + uri);
	}

	private static String where(Uri uri, String narrow, String selection) {
		String id = uri.getPathSegments().size() > 1 && uri.getLastPathSegment().matches("\\d+")
				? "_id = " + uri.getLastPathSegment() : null;
		StringBuilder out = new StringBuilder();
		for (String part : new String[] {narrow, id, selection}) {
			if (part != null && part.length() > 0) {
				out.append(out.length() > 0 ? " AND (" : "(").append(part).append(')');
			}
		}
		return out.length() == 0 ? null : out.toString();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String[] table = table(uri);
		Cursor cursor = db.query(table[0], projection, where(uri, table[1], selection), args, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id;
		if (uri.getPath().startsWith("/raw_contacts")) {
			values = new ContentValues(values);
			values.put(ContactsContract.RawContacts.DELETED, 0);
			id = db.insert("raw_contacts", null, values);
			db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] {id});
		} else {
			id = db.insert("data", null, values);
			changed(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
		}
		notifyChange();
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		String[] table = table(uri);
		int count = db.update(table[0].equals("raw_contacts") ? "raw_contacts" : "data", values,
				where(uri, table[1], selection), args);
		notifyChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String[] table = table(uri);
		int count = db.delete(table[0].equals("raw_contacts") ? "raw_contacts" : "data", where(uri, table[1], selection), args);
		notifyChange();
		return count;
	}

	/** A raw contact's data changed: its version goes up and its display name follows its name row. */
	private void changed(Long raw) {
		db.execSQL("UPDATE raw_contacts SET version = version + 1, display_name = (SELECT data1 FROM data"
				+ " WHERE raw_contact_id = ? AND mimetype = ?) WHERE _id = ?",
				new Object[] {raw, StructuredName.CONTENT_ITEM_TYPE, raw});
	}

	/**
	 * The platform notifies the authority's uri, which reaches the observers of every uri below it;
	 * Robolectric's resolver reaches only those at or above the uri, so the contacts' uri is told too.
	 */
	private void notifyChange() {
		getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null, false);
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null, false);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
