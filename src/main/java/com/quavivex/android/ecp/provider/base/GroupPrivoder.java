package com.quavivex.android.ecp.provider.base;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.StringUtils;

public class GroupPrivoder implements EcpPluginInterface {
	public static final String path = "group/*";
	
	public GroupPrivoder (EcpPluginProvider ecpPluginProvider, UriMatcher uriMatcher, int index) {
		uriMatcher.addURI(ecpPluginProvider.getAUTHORITY(), ecpPluginProvider.getBasepath() + path, index);
	}

	@Override
	public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
		return -1;
	}

	@Override
	public Uri insert(SQLiteDatabase db, Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(SQLiteDatabase db, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		String user_id = uri.getLastPathSegment();
		// A null or empty user id leaves c null, so the provider returns no cursor.
		if(StringUtils.isNotEmpty(user_id)) {
			String sql = "select ";
			sql += "a._id as group_id,";
			sql += "a.group_uid as group_uid,";
			sql += "a.group_name as group_name,";
			sql += "a.group_valid as group_valid,";
			sql += "a.group_type as group_type,";
			sql += "a.group_order as group_order,";
			sql += "a.group_mask as group_mask ";
			sql += " from groups a ";
			sql += " where a.user_id = ? ";
			
			if(StringUtils.isNotEmpty(selection)) {
				sql += " and " + selection;
			}
			if(StringUtils.isNotEmpty(sortOrder)) {
				sql += " order by " + sortOrder;
			}
			
			// user_id is bound first, ahead of the caller's selection arguments
			String[] args;
			// Selection placeholders follow the user_id one in the SQL, so for user 7 with
			// selectionArgs {"1"} the bound array is {"7", "1"}.
			if(selectionArgs == null) {
				args = new String[] { user_id };
			} else {
				args = new String[selectionArgs.length + 1];
				args[0] = user_id;
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
			c = db.rawQuery(sql, args);
		}
		return c;
	}

	@Override
	public int update(SQLiteDatabase db, Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		return -1;
	}
	  
}
