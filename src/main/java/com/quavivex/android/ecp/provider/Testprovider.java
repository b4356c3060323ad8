/*
 * Queries the plugin provider's roster, cloud_group and cloud_contact URIs for a given user id
 * through a ContentResolver, and logs the returned cursor and its row count. A single instance is
 * created from the first context given to getInstance. Its constructor stores that context's
 * resolver in a static field that every query method reads. Exceptions from a query are printed,
 * not rethrown.
 */
package com.quavivex.android.ecp.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AppLog;

public class Testprovider {	
	private static Testprovider instance=null;
	
	private static ContentResolver contentResolver;
	
	/**
	 * Holds the authority and base path of EcpPluginProvider; adding a table name and "/" plus a
	 * user id gives a URI matching one of its patterns, e.g. .../ecpplugin.roster/42.
	 */
	private static final String uriPrefix = "content://com.quavivex.android.ecp.PLUGIN_AUTHORITY/ecpplugin.";
	
	private static String logTag = "provider";
	
	private String rosterUri = uriPrefix+"roster";
	private String cloudGroupUri = uriPrefix+"cloud_group";
	private String cloudContactUri = uriPrefix+"cloud_contact";
	
	private Testprovider(Context context){
		super();		
		contentResolver=context.getContentResolver();
	}
	
	private static Testprovider getInstance(Context context){
		if(instance==null){
			instance=new Testprovider(context);
		}
		return instance;
	}
	
	private void queryRoster(String userId){
		try{
			Uri uri=Uri.parse(rosterUri+"/"+userId);		
			Cursor c = contentResolver.query(uri, null, null, null, null);
			AppLog.logDebug(logTag, "c="+c);
			if(c!=null){
				AppLog.logDebug(logTag, "c size="+c.getCount());
			}		
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	private void queryCloudGroup(String userId){
		try{
			Uri uri=Uri.parse(cloudGroupUri+"/"+userId);		
			Cursor c = contentResolver.query(uri, null, null, null, null);
			AppLog.logDebug(logTag, "c="+c);
			if(c!=null){
				AppLog.logDebug(logTag, "c size="+c.getCount());
			}		
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	private void queryCloudContact(String userId){
		try{
			Uri uri=Uri.parse(cloudContactUri+"/"+userId);		
			Cursor c = contentResolver.query(uri, null, null, null, null);
			AppLog.logDebug(logTag, "c="+c);
			if(c!=null){
				AppLog.logDebug(logTag, "c size="+c.getCount());
			}		
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
}
