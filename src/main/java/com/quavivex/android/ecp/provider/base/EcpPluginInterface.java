/*
 * Each table handler implements these calls, and EcpPluginProvider forwards every content-provider
 * operation to one of them. The provider passes its shared database along with the original URI
 * and arguments.
 */
package com.quavivex.android.ecp.provider.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface EcpPluginInterface {
	public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);
	public Uri insert(SQLiteDatabase db, Uri uri, ContentValues values);
	public int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection,
            String[] selectionArgs);
	public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);
}
