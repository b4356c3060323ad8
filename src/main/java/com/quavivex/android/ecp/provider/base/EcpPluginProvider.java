/*
 * Routes each content request by URI to one of four table handlers. onCreate creates the handlers,
 * and each one adds its pattern to the static UriMatcher under a numeric code. Every operation
 * matches the URI, looks that code up in map and calls the handler with the database from
 * openDatabase. An unmatched URI or missing handler gives null for query and insert, and -1 for
 * update and delete.
 */
package com.quavivex.android.ecp.provider.base;

import java.io.File;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import com.quavivex.android.ecp.provider.CloudContactPrivoder;
import com.quavivex.android.ecp.provider.CloudGroupPrivoder;
import com.quavivex.android.ecp.provider.RosterProvider;

public class EcpPluginProvider extends ContentProvider {
	
	private static SQLiteDatabase database;
	
	private static final UriMatcher uriMatcher = new UriMatcher (UriMatcher.NO_MATCH);
	
	private int counter ;
	
	/**
	 * Maps codes from addURIs to handler objects; the values are EcpPluginInterface instances,
	 * cast back on each lookup.
	 */
	public SparseArray map = new SparseArray ();
	
	@Override
	public boolean onCreate() {
		addURIs();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int index = uriMatcher.match(uri);
		// UriMatcher returns NO_MATCH (-1) for unknown URIs, and codes start at 1, so this test
		// rejects them.
		if (index > 0){
			EcpPluginInterface ecpPluginInterface = (EcpPluginInterface) map.get(index);
			if (ecpPluginInterface != null)
				return ecpPluginInterface.query(openDatabase(), uri, projection, selection, selectionArgs, sortOrder);
		}
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int index = uriMatcher.match(uri);
		if (index > 0){
			EcpPluginInterface ecpPluginInterface = (EcpPluginInterface) map.get(index);
			if (ecpPluginInterface != null)
				return ecpPluginInterface.insert(openDatabase(), uri, values);
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int index = uriMatcher.match(uri);
		if (index > 0){
			EcpPluginInterface ecpPluginInterface = (EcpPluginInterface) map.get(index);
			if (ecpPluginInterface != null)
				return ecpPluginInterface.delete(openDatabase(), uri, selection, selectionArgs);
		}
		return -1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int index = uriMatcher.match(uri);
		if (index > 0){
			EcpPluginInterface ecpPluginInterface = (EcpPluginInterface) map.get(index);
			if (ecpPluginInterface != null)
				return ecpPluginInterface.update(openDatabase(), uri, values, selection, selectionArgs);
		}
		return -1;
	}
	
	private SQLiteDatabase openDatabase() {
		synchronized (EcpPluginProvider.class) {
		
		try {
			// Opens ecp.db from the app's database directory on first use or once the shared
			// handle is closed. If opening throws, the trace is printed and the current value,
			// possibly null, is returned.
			if( database == null || (database != null && !database.isOpen())) {
				if(database != null) {
					database.close();
					database = null;
				}
				File f = getContext().getDatabasePath("ecp.db");
				
				database = SQLiteDatabase.openOrCreateDatabase(f, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return database;
		}
	}
	
	/**
	 * The counter starts at 0, giving codes 1 group, 2 roster, 3 cloud_group and 4 cloud_contact.
	 * Each constructor calls getAUTHORITY and getBasepath on this provider to build its pattern.
	 */
	public void addURIs () {
		counter = counter + 1;
		map.put(counter, new GroupPrivoder (this, uriMatcher, counter));
		counter = counter + 1;
		map.put(counter, new RosterProvider (this, uriMatcher, counter));
		counter = counter + 1;
		map.put(counter, new CloudGroupPrivoder (this, uriMatcher, counter));
		counter = counter + 1;
		map.put(counter, new CloudContactPrivoder (this, uriMatcher, counter));
	}
	
	public String getAUTHORITY () {
		return "com.quavivex.android.ecp.PLUGIN_AUTHORITY";
	}
	
	public String getBasepath () {
		return "ecpplugin.";
	}
}
