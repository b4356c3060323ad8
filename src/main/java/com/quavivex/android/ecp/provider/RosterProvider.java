/*
 * Lists a user's contacts for the roster URI pattern registered here, reading phone and account
 * details from contact_phone_view and the photo blob from contact_photo_view. The user id is the
 * URI's last segment. Query filters on it, adds the caller's selection and sort order, and binds
 * user_id ahead of the caller's arguments. Insert returns null, while update and delete return -1;
 * the provider hands back these values unchanged.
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

public class RosterProvider implements EcpPluginInterface {
	public static final String path = "roster/*";
	
	public RosterProvider (EcpPluginProvider ecpPluginProvider, UriMatcher uriMatcher, int index) {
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
		// An empty or null user id returns a null cursor without querying.
		if(StringUtils.isNotEmpty(user_id)) {
			String sql = "select ";
			sql += "a.contact_id as contact_id,";
			sql += "a.ecp_account as ecp_account,";
			sql += "a.phone as phone,";
			sql += "a.showname as showname,";
			sql += "a.remark as remark,";
			sql += "b.img_blod as img_blob,";
			sql += "a.group_mask as group_mask,";
			sql += "a.mimetype as mimetype,";
			sql += "a.ref_ecp as ref_ecp ";
			// A left join keeps contacts that have no row in the photo view; their img_blob column
			// comes back null instead of the contact being dropped.
			sql += " from contact_phone_view a left join contact_photo_view b ";
			sql += " on a.contact_id = b.contact_id ";
			sql += " where a.user_id = ? ";
			
			if(StringUtils.isNotEmpty(selection)) {
				sql += " and " + selection;
			}
			if(StringUtils.isNotEmpty(sortOrder)) {
				sql += " order by " + sortOrder;
			}
			
			// user_id is bound first, ahead of the caller's selection arguments
			String[] args;
			// For user 5 with selection "a.mimetype = ?" and selectionArgs {"phone"}, the bound
			// array is {"5", "phone"}, so each value lines up with its placeholder.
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
