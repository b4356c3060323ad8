package com.obtenex.external.android.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.Downloads;

/**
 * The download table (Downloads.CONTENT_URI): one row a download. Every change is announced on
 * the table's address, which the download clients observe.
 */
public class DownloadProvider extends ContentProvider {
	private static final String TABLE = "downloads";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (" + Downloads.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Downloads.URI + " TEXT, " + Downloads.TITLE + " TEXT, "
						+ Downloads.NOTIFICATION_PACKAGE + " TEXT, " + Downloads.STATUS + " INTEGER, "
						+ Downloads.CONTROL + " INTEGER DEFAULT 0, " + Downloads.DATA + " TEXT, "
						+ Downloads.TOTAL_BYTES + " INTEGER DEFAULT 0, " + Downloads.CURRENT_BYTES
						+ " INTEGER DEFAULT 0, " + Downloads.LOAD_TYPE + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		notifyChange();
		return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		notifyChange();
		return count;
	}

	private void notifyChange() {
		Context context = getContext();
		context.getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
	}
}
