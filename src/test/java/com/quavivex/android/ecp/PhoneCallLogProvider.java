package com.quavivex.android.ecp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: the phone's call log provider (call_log), which Robolectric does not have. The
 * calls table in SQLite, read as the platform's is; each change notifies the log's observers.
 */
public class PhoneCallLogProvider extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers the provider and puts the calls (number, type, number, type, ...) in it, the oldest first. */
	public static void install(Object... numbersAndTypes) {
		Robolectric.setupContentProvider(PhoneCallLogProvider.class, CallLog.AUTHORITY);
		for (int i = 0; i < numbersAndTypes.length; i += 2) {
			ContentValues call = new ContentValues();
			call.put(CallLog.Calls.NUMBER, (String) numbersAndTypes[i]);
			call.put(CallLog.Calls.TYPE, (Integer) numbersAndTypes[i + 1]);
			call.put(CallLog.Calls.DATE, System.currentTimeMillis() - (numbersAndTypes.length - i) * 600000L);
			call.put(CallLog.Calls.DURATION, 60);
			RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, new INTEGER DEFAULT 0, name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("calls", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert("calls", null, values);
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null, false);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("calls", values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int count = db.delete("calls", selection, args);
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null, false);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
