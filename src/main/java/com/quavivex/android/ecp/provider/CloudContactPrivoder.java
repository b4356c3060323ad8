/*
 * Serves read-only queries over the cloud_contact table for one user, whose id is the last segment
 * of the request URI. The constructor registers that URI pattern with the dispatching provider's
 * UriMatcher. The provider then passes its open database to query. Query builds a fixed SELECT,
 * narrows it to that user, appends the caller's selection and sort order, and runs it with bound
 * arguments. Insert returns null; update and delete return 0.
 */
package com.quavivex.android.ecp.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quavivex.android.ecp.provider.base.EcpPluginInterface;
import com.quavivex.android.ecp.provider.base.EcpPluginProvider;

import unnamed.StringUtils;

public class CloudContactPrivoder implements EcpPluginInterface{
	public static final String path = "cloud_contact/*";
	
	public CloudContactPrivoder (EcpPluginProvider ecpPluginProvider, UriMatcher uriMatcher, int index) {
		uriMatcher.addURI(ecpPluginProvider.getAUTHORITY(), ecpPluginProvider.getBasepath() + path, index);
	}

	@Override
	public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
		return 0;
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
		// A null or empty last segment skips the query entirely, so c stays null and no cursor
		// reaches the caller.
		if(StringUtils.isNotEmpty(user_id)) {
			String sql = "select ";
			sql += "a._id as cloud_contact_id,";
			sql += "a.type as type,";
			sql += "a.net_contact_id as net_contact_id,";
			sql += "a.ecp_account as ecp_account,";
			sql += "a.ecp_number as ecp_number,";
			sql += "a.showname as showname,";
			sql += "a.group_uid as group_uid,";
			sql += "a.relation_order as relation_order ";
			sql += " from cloud_contact a ";
			sql += " where a.user_id = ? ";
			
			if(StringUtils.isNotEmpty(selection)) {
				sql += " and " + selection;
			}
			if(StringUtils.isNotEmpty(sortOrder)) {
				sql += " order by " + sortOrder;
			}
			
			// user_id is bound first, ahead of the caller's selection arguments
			String[] args;
			// The user_id placeholder sits before any in selection, so for user 42 with selection
			// "a.type = ?" and selectionArgs {"2"} the bound array is {"42", "2"}.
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
		return 0;
	}
}
