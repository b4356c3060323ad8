/*
 * Keeps a content-provider table of app records in step with MessageRecord objects and with the
 * packages installed on the device. Records are first checked field by field. A record whose appid
 * is not stored yet is inserted; otherwise it is compared with the stored row and updated, and its
 * old cached icon file is removed first if the icon URL changed. During an update, PackageManager
 * decides whether updatetag becomes installed or have_update, and observers of the table URI are
 * notified when an update is available. The query helpers read rows back by appid, packname,
 * apptype or updatetag into MessageRecord objects, FacePlugin objects or plain lists.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import obdenix.hessian.bean.AppInfo;
import obdenix.hessian.bean.enums.AppType_enum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every read and write goes through the EcpBaseDao methods against one table URI. MessageRecord
 * fields are stored under columns with other names: title in packname, sender in appname,
 * timestamp in appsize, type in iconurl, url in bigiconurl, content in apptype, fileName in
 * isupdate, extra in appurl, mimeType in updateinfo, thumbnail in appinfo and path in version.
 */
public final class AppTable extends EcpBaseDao {
	/**
	 * Static and reassigned by every constructor to the same value, so all instances share one
	 * table URI; it stays null until the first AppTable is built.
	 */
	private static Uri uri;
	/**
	 * Set by updateApp from checkInstalled; while true, the row gets the have_update tag and a
	 * change notification, after which the flag is reset to false.
	 */
	boolean notifyPending = false;

	public AppTable(Context context) {
		super(context);
		uri = Uri.parse("content://" + "com.quavivex.android.ecp.PROVIDER_AUTHORITY" + "/ecp.app");
	}

	/**
	 * Returns the new row id on insert, the updateApp result when the appid already exists, -1
	 * when a required field is empty and -2 when the insert fails; a null record throws
	 * IllegalArgumentException.
	 */
	public final int insertApp(MessageRecord app) {
		if (app == null) {
			throw new IllegalArgumentException("have no app to insert app_table");
		}
		// All twelve checked fields must be non-empty; url is not checked, so bigiconurl may be
		// stored as null.
		if (StringUtils.isEmpty(String.valueOf(app.id)) 
				|| StringUtils.isEmpty(app.title) 
				|| StringUtils.isEmpty(app.sender)
				|| StringUtils.isEmpty(String.valueOf(app.timestamp)) 
				|| StringUtils.isEmpty(app.type)
				|| StringUtils.isEmpty(app.content) 
				|| StringUtils.isEmpty(String.valueOf(app.status))
				|| StringUtils.isEmpty(app.fileName) 
				|| StringUtils.isEmpty(app.extra) 
				|| StringUtils.isEmpty(app.mimeType)
				|| StringUtils.isEmpty(app.thumbnail) 
				|| StringUtils.isEmpty(app.path)) {
			return -1;
		}

		// The stale icon is removed before updateApp runs because deleteStaleIcon compares the new
		// icon URL with the one still stored in the row.
		if(existsAppId(String.valueOf(app.id))){
			deleteStaleIcon(String.valueOf(app.id),String.valueOf(app.type));
			return updateApp(app);
		}else{
			try{
				ContentValues values = new ContentValues();
				values.put("appid", app.id);
				values.put("packname", app.title);
				values.put("appname", app.sender);
				values.put("appsize", app.timestamp);
				values.put("iconurl", app.type);
				values.put("bigiconurl", app.url);
				values.put("apptype", app.content);
				values.put("status", app.status);
				values.put("isupdate", app.fileName);
				values.put("appurl", app.extra);
				values.put("updateinfo", app.mimeType);
				values.put("appinfo", app.thumbnail);
				values.put("version",  app.path);
				// New rows start as notdownload; later changes come from updateApp or the tag
				// setters.
				values.put("updatetag",  DownloadState.notdownload.getValue());
				Uri notificationUri =  super.insert(uri, values);
				// The returned URI ends with the row id, so a URI ending in /15 yields 15; a null
				// URI or a non-numeric segment ends in the catch and yields -2.
				return Integer.parseInt(notificationUri.getLastPathSegment());
			}catch(Exception e){
				logError(e);
			}
			return -2;
		}
	}

	/**
	 * Writes the record only when a field differs from the stored row or checkInstalled reports an
	 * update. It returns the affected row count, -1 when nothing changed or a field is empty, and
	 * -2 on failure.
	 */
	private int updateApp(MessageRecord app) {
		if (app == null) {
			throw new IllegalArgumentException("have no app to update app_table");
		}
		if (StringUtils.isEmpty(String.valueOf(app.id)) 
				|| StringUtils.isEmpty(app.title) 
				|| StringUtils.isEmpty(app.sender)
				|| StringUtils.isEmpty(String.valueOf(app.timestamp)) 
				|| StringUtils.isEmpty(app.type)
				|| StringUtils.isEmpty(app.content) 
				|| StringUtils.isEmpty(String.valueOf(app.status))
				|| StringUtils.isEmpty(app.fileName) 
				|| StringUtils.isEmpty(app.extra) 
				|| StringUtils.isEmpty(app.mimeType) 
				|| StringUtils.isEmpty(app.thumbnail) 
				|| StringUtils.isEmpty(app.path)) {
			return -1;
		}

		// Read before writing so that the comparison below sees the values currently stored.
		MessageRecord ma = getAppById(String.valueOf(app.id));

		try {
			String[] selectionArgs = { String.valueOf(app.id) };
			ContentValues values = new ContentValues();
			// This call can itself write updatetag=installed by packname before this update runs.
			notifyPending = checkInstalled(app);
			
			// url is neither compared nor written here, so bigiconurl keeps its stored value on
			// this path. For example, a record equal to the stored row except for path gives true,
			// and all eleven columns are rewritten.
			boolean isUpdate = notifyPending 
				|| (app.type.equals(ma.type)?false:true) 
				|| (app.thumbnail.equals(ma.thumbnail)?false:true) 
				|| (app.sender.equals(ma.sender)?false:true)
				|| (app.timestamp != ma.timestamp ? true : false)
				|| (app.content.equals(ma.content)?false:true)
				|| (app.extra.equals(ma.extra)?false:true)
				|| (app.mimeType.equals(ma.mimeType)?false:true) 
				|| (app.fileName.equals(ma.fileName)?false:true)

				|| (app.status != ma.status ? true : false)
				|| (app.title.equals(ma.title)?false:true) 
				|| (app.path.equals(ma.path)?false:true);
			
			if (isUpdate) {
				values.put("packname", app.title);
				values.put("appname", app.sender);
				values.put("appsize", app.timestamp);
				values.put("iconurl", app.type);
				values.put("apptype", app.content);
				values.put("status", app.status);
				values.put("isupdate", app.fileName);
				values.put("appurl", app.extra);
				values.put("updateinfo", app.mimeType);
				values.put("appinfo", app.thumbnail);
				values.put("version", app.path);
				// The tag is only raised here; when no update is detected, updatetag stays as
				// stored, which keeps any installed tag that checkInstalled just wrote.
				if (notifyPending) {
					values.put("updatetag", DownloadState.have_update.getValue());
				}
				int result =   update(uri, values, "appid = ?", selectionArgs);
				if (notifyPending) {
					// Observers of the table URI are told about the change only when an update is
					// pending; ordinary field edits send no notification from this method.
					contentResolver.notifyChange(uri, null);
					notifyPending = false;
				}
				return result;
			}
		} catch (Exception e) {
			logError(e);
			return -2;
		}
		return -1;
	}

	/**
	 * Applies the operations in one resolver batch under the provider authority, then notifies
	 * observers of the table URI; any failure is logged and null is returned instead of results.
	 */
	@Override
	public final ContentProviderResult[] applyBatch2(
			ArrayList operations) {
		try {
			ContentProviderResult[] result = contentResolver
					.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY",
							operations);
			contentResolver.notifyChange(uri, null);
			return result;
		} catch (Exception re) {
			logError(re);
		}
		return null;
	}
	
	/**
	 * Splits the records into insert and update operations and applies them only after the loop. A
	 * null or incomplete record therefore stops the method before anything is written: given three
	 * records whose third lacks a title, none are saved. Existence is checked against the table
	 * before either batch runs, so two records sharing a new appid both become insert operations.
	 */
	private void saveAll(MessageRecord[] iasos) throws OperationApplicationException,
			RemoteException {

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ArrayList<ContentProviderOperation> updateOperations = new ArrayList<ContentProviderOperation>();
		
		for (MessageRecord app : iasos) {
			if (app == null) {
				throw new IllegalArgumentException("have no app to insert app_table");
			}
			if (StringUtils.isEmpty(String.valueOf(app.id)) 
					|| StringUtils.isEmpty(app.title) 
					|| StringUtils.isEmpty(app.sender)
					|| StringUtils.isEmpty(String.valueOf(app.timestamp)) 
					|| StringUtils.isEmpty(app.type)
					|| StringUtils.isEmpty(app.content) 
					|| StringUtils.isEmpty(String.valueOf(app.status))
					|| StringUtils.isEmpty(app.fileName) 
					|| StringUtils.isEmpty(app.extra) 
					|| StringUtils.isEmpty(app.mimeType)
					|| StringUtils.isEmpty(app.thumbnail) 
					|| StringUtils.isEmpty(app.path)) {
				return;
			}
			
			if(existsAppId(String.valueOf(app.id))){
				// Runs for each existing record before the batch, while the row still holds the
				// old icon URL.
				deleteStaleIcon(String.valueOf(app.id), String.valueOf(app.type));
				
				String[] selectionArgs = {String.valueOf(app.id)};
				
				// Unlike updateApp, these update operations leave updatetag as stored and do write
				// bigiconurl.
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newUpdate(uri)
						.withSelection("appid = ?", selectionArgs);
	
				builder.withValue("packname", app.title);
				builder.withValue("appname", app.sender);
				builder.withValue("appsize", app.timestamp);
				builder.withValue("iconurl", app.type);
				builder.withValue("bigiconurl", app.url);
				builder.withValue("apptype", app.content);
				builder.withValue("status", app.status);
				builder.withValue("isupdate", app.fileName);
				builder.withValue("appurl", app.extra);
				builder.withValue("updateinfo", app.mimeType);
				builder.withValue("appinfo", app.thumbnail);
				builder.withValue("version", app.path);
				
				updateOperations.add(builder.build());
				
			}else{
				ContentValues values = new ContentValues();
				values.put("appid", app.id);
				values.put("packname", app.title);
				values.put("appname", app.sender);
				values.put("appsize", app.timestamp);
				values.put("iconurl", app.type);
				values.put("bigiconurl", app.url);
				values.put("apptype", app.content);
				values.put("status", app.status);
				values.put("isupdate", app.fileName);
				values.put("appurl", app.extra);
				values.put("updateinfo", app.mimeType);
				values.put("appinfo", app.thumbnail);
				values.put("version",  app.path);
				values.put("updatetag",  DownloadState.notdownload.getValue());
				
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(uri).withValues(values);
				operations.add(builder.build());
			}	
		}
		
		// Inserts go through applyBatch2, which notifies observers and swallows failures. Updates
		// go straight to the resolver, so their exceptions reach the caller and no change
		// notification follows.
		applyBatch2(operations);
		operations.clear();

		contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", updateOperations);
		updateOperations.clear();

	}

	
	/**
	 * Sets updatetag on every row with this packname and returns how many rows changed; a null
	 * name throws, while an empty name or a failed update gives -1.
	 */
	public final int updateTagByPack(String packName, String tag) {
		if (packName == null) {
			throw new IllegalArgumentException("have no app to update app_table");
		}
		if(StringUtils.isEmpty(packName)){
			return -1;
		}
		try {
			String[] selectionArgs = {packName};
			ContentValues values = new ContentValues();
			values.put("updatetag", tag);
			return update(uri, values, "packname = ?", selectionArgs);
		} catch (Exception e) {
			logError(e);
		}
		return -1;
	}
	
	/**
	 * Works like updateTagByPack but matches on appid; a negative id throws
	 * IllegalArgumentException.
	 */
	public final int updateTagById(int id,String tag){
		if (id < 0) {
			throw new IllegalArgumentException("have no skin to update app_table");
		}
		if(id<0){
			return -1;
		}
		try {
			String[] selectionArgs = {String.valueOf(id) };
			ContentValues values = new ContentValues();
			values.put("updatetag", tag);
			return update(uri, values, "appid = ?", selectionArgs);
		} catch (Exception e) {
			logError(e);
		}
		return -1;
	}

	/**
	 * Compares the same eleven fields that updateApp checks, leaving out id and url; a null field
	 * in newApp throws NullPointerException.
	 */
	private static boolean isAppChanged(MessageRecord newApp,
			MessageRecord oldApp) {
		boolean isChanged = false;
		if (!newApp.type.equals(oldApp.type)
				|| !newApp.thumbnail.equals(oldApp.thumbnail)
				|| !newApp.sender.equals(oldApp.sender)
				|| newApp.timestamp!=oldApp.timestamp
				|| !newApp.content.equals(oldApp.content)
				|| !newApp.extra.equals(oldApp.extra)
				|| !newApp.mimeType.equals(oldApp.mimeType)
				|| !newApp.fileName.equals(oldApp.fileName)
				|| newApp.status!=oldApp.status
				|| !newApp.title.equals(oldApp.title)
				|| !newApp.path.equals(oldApp.path)) {
			
			isChanged = true;
		}
		return isChanged;
	}

	private static void clearAppInfos(AppInfo[] apps) {
	}

	
	/**
	 * True when at least one row has this packname; a null or empty name and a query failure give
	 * false, and the finally block closes the cursor on every path, including the early returns.
	 */
	public final boolean existsPackage(String packName) {
		Cursor itemsCursor = null;
		try {
			if (packName == null || StringUtils.isEmpty(packName)) {
				return false;
			}
			String[] selectionArgs = { packName };
			itemsCursor = query(uri, null, "packname = ? ", selectionArgs, null);
			if (itemsCursor != null) {
				if (itemsCursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logError(e);
		}finally{
			closeCursor(itemsCursor);
		}
		return false;
	}

	@Override
	public final int update(Uri uri, ContentValues values,
			String selection, String[] args) {
		int result = super.update(uri, values, selection, args);
		return result;
	}

	/**
	 * insertApp calls super.insert directly and so skips this override, with the same result.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri result = super.insert(uri, values);
		return result;
	}

	/**
	 * 判断appId的是否存在
	 */
	private  boolean existsAppId(String appId) {
		// Uses the same row-count check as existsPackage, matched on appid instead of packname.
		Cursor cursor = null;
		try {
			if (appId == null || StringUtils.isEmpty(appId)) {
				return false;
			}
			String[] selectionArgs = {appId };
			cursor = query(uri, null, "appid = ? ", selectionArgs, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logError(e);
		}finally{
			closeCursor(cursor);
		}
		return false;
	}
	
	/**
	 * Reads the stored iconurl for appId. When it differs from the new url, the cached file in the
	 * image directory, named by CommonUtils.getFileNameFromPath from the old URL, is deleted and
	 * true is returned. Equal URLs return false.
	 */
	private  boolean deleteStaleIcon(String appId, String url) {
		Cursor cursor = null;
		try {
			if(url==null || StringUtils.isEmpty(url) || appId==null || StringUtils.isEmpty(appId)){
				return false;
			}
			String[] columns = { "appid", "iconurl" };
			String[] selectionArgs = {appId };
			cursor = query(uri, columns, "appid = ? ", selectionArgs, null);
			if (cursor != null) {
				// With no stored row, nothing is deleted and the method returns false.
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						if (url != null
								&& !cursor.getString(cursor.getColumnIndex("iconurl")).equals(url)) {
							String savePath = CommonUtils
									.getImageDir(context)
									+ CommonUtils
											.getFileNameFromPath(cursor.getString(cursor
													.getColumnIndex("iconurl")));
							if (savePath != null
									&& new File(savePath).exists()) {
								new File(savePath).delete();
							}
							// True is returned even when there was no file to delete.
							return true;
						}
						return false;
					} else {
						return true;
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return false;
	}

	/**
	 * With a non-empty path, returns true only when the package named by title is installed, its
	 * versionName differs from path and status is non-zero; updateApp treats that case as an
	 * available update. For example, installed 1.0 with path 1.1 and status 1 gives true. A
	 * matching version, or a differing version with status 0, tags the rows installed and returns
	 * false. A package that is not installed gives false and leaves the table untouched.
	 */
	private  boolean checkInstalled(MessageRecord app) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(app.title, PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				if (!StringUtils.isEmpty(app.path)
						&& app.path.equals(pi.versionName)) {
					updateTagByPack(app.title, DownloadState.installed.getValue());
					return false;
				} else if (!StringUtils.isEmpty(app.path)
						&& !app.path.equals(pi.versionName)
						&& app.status == 0) {
					updateTagByPack(app.title, DownloadState.installed.getValue());
					return false;
				}
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// package is not installed
		}
		return false;
	}

	/**
	 * Matches the argument against appid, not packname, and returns the first row's updatetag as
	 * an int; no matching row or a query failure gives 0.
	 */
	private  int getUpdateTag(String packname) {
		Cursor cursor = null;
		try {
			String[] columns = { "updatetag" };
			String[] selectionArgs = { packname };
			cursor = query(uri, columns, "appid = ? ", selectionArgs, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex("updatetag");
				if (cursor.moveToFirst()) {
					return cursor.getInt(columnIndex);
				}
			}
		} catch (Exception e) {
			logError(e);
		}  finally {
			closeCursor(cursor);
		}
		return 0;
	}
	
	/**
	 * The argument is matched against appid; returns that row's bigiconurl, or null when the
	 * argument is empty, no row matches or the query fails.
	 */
	public final String getBigIconUrl(String packname) {
		Cursor cursor = null;
		try {
			if(packname == null || StringUtils.isEmpty(packname)){
				return null;
			}
			String[] selectionArgs = { packname };
			cursor = query(uri, null, "appid = ? ", selectionArgs, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if(cursor.moveToFirst()){
						return cursor.getString(cursor.getColumnIndex("bigiconurl"));
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * Walks every row with this packname and keeps the last appsize seen, so -1 means no match;
	 * the query runs outside the try, so its exceptions reach the caller.
	 */
	private  long getAppSizeByPack(String packName) {
		long appSize = -1;
		Cursor cursor = query(uri, new String[] { "appsize" },
						"packname=?", new String[] { packName }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					appSize = cursor.getLong(0);
				}
			} catch (Exception e) {
				logError(e);
			}finally{
				closeCursor(cursor);
			}
		}
		return appSize;
	}

	private  HashMap getAppIdMap() {
		HashMap iconurlIdMap = new HashMap();
		Cursor cursor = null;
		try {
			String[] columns = { "appid" };

			cursor = query(uri, columns, null, null,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Every row writes the same key, so the returned map holds at most one entry:
					// the appid of the last row read.
					iconurlIdMap.put("iconurl", cursor.getString(cursor
							.getColumnIndex("appid")));
				}
			}
		} catch (Exception e) {
			logError(e);
		}finally{
			closeCursor(cursor);
		}
		return iconurlIdMap;
	}

	
	public final List getPendingPackNames() {
		List pendingPackNames = new ArrayList();
		String[] columns = { "packname" };
		// Selects Digital_plugin rows tagged installed or have_update; the three placeholders take
		// the three values of the array below in order.
		String selection = "apptype = ? and "
				+ " ( updatetag = ? or " + "updatetag = ? ) ";
		String[] type = {AppType_enum.Digital_plugin.getValue(), DownloadState.installed.getValue(), DownloadState.have_update.getValue() };
		Cursor cursor = query(uri, columns, selection, type, null);
		if (cursor != null) {
			try {
				int packNameIndex = cursor.getColumnIndex("packname");
				while (cursor.moveToNext()) {
					// The record carries only the packname, and only that string is added, so the
					// list holds plain strings.
					MessageRecord app = new MessageRecord();
					app.title = cursor
							.getString(packNameIndex);
					pendingPackNames.add(app.title);
				}
			} catch (Exception e) {
				logError(e);
			}  finally {
				closeCursor(cursor);
			}
		}
		return pendingPackNames;
	}
	
	
	/**
	 * Only the eight selected columns are copied; updatetag goes into remark and bigiconurl into
	 * url, and every other field keeps its default.
	 */
	public final ArrayList getFacePluginList(){
		ArrayList<MessageRecord> iasos = new ArrayList<MessageRecord>();
		String[] columns = { "appid", "packname", "appname", "iconurl", "bigiconurl" , "status", "updatetag", "version"};
		String[] selectionArgs = {AppType_enum.Face_plugin.getValue()};
		Cursor cursor = query(uri, columns, "apptype = ?", selectionArgs, null);
		if (cursor != null) {
			try {
				int idIndex = cursor.getColumnIndex("appid");
				int addedIndex = cursor.getColumnIndex("appname");
				int iconuriIndex = cursor.getColumnIndex("iconurl");
				int titleIndex = cursor.getColumnIndex("packname");
				int bigIconIndex = cursor.getColumnIndex("bigiconurl");
				int status = cursor.getColumnIndex("status");
				int updatetag = cursor.getColumnIndex("updatetag");
				int version = cursor.getColumnIndex("version");
				while (cursor.moveToNext()) {
					MessageRecord app = new MessageRecord();
					app.status = cursor.getInt(status);
					app.id = cursor.getInt(idIndex);
					app.sender = cursor.getString(addedIndex);
					app.type = cursor.getString(iconuriIndex);
					app.title = cursor.getString(titleIndex);
					app.url = cursor.getString(bigIconIndex);
					app.remark = cursor.getString(updatetag);
					app.path = cursor.getString(version);
					iasos.add(app);
				}
			} catch (Exception e) {
				logError(e);
			} finally {
				closeCursor(cursor);
			}
		}
		return iasos;
	}
	
	
	/**
	 * Like getFacePluginList but for Digital_plugin rows, and appurl is read into extra instead of
	 * bigiconurl into url.
	 */
	public final ArrayList getDigitalPluginList(){
		ArrayList<MessageRecord> iasos = new ArrayList<MessageRecord>();
		String[] columns = { "appid", "packname", "appname", "iconurl", "appurl" , "status", "updatetag", "version"};
		String[] selectionArgs = { AppType_enum.Digital_plugin.getValue()};
		Cursor cursor = query(uri, columns, "apptype = ?", selectionArgs, null);
		if (cursor != null) {
			try {
				int idIndex = cursor.getColumnIndex("appid");
				int addedIndex = cursor.getColumnIndex("appname");
				int iconuriIndex = cursor.getColumnIndex("iconurl");
				int titleIndex = cursor.getColumnIndex("packname");
				int extraIndex = cursor.getColumnIndex("appurl");
				int status = cursor.getColumnIndex("status");
				int updatetag = cursor.getColumnIndex("updatetag");
				int version = cursor.getColumnIndex("version");
				while (cursor.moveToNext()) {
					MessageRecord app = new MessageRecord();
					app.status = cursor.getInt(status);
					app.id = cursor.getInt(idIndex);
					app.sender = cursor.getString(addedIndex);
					app.type = cursor.getString(iconuriIndex);
					app.title = cursor.getString(titleIndex);
					app.extra = cursor.getString(extraIndex);
					app.remark = cursor.getString(updatetag);
					app.path = cursor.getString(version);
					iasos.add(app);
				}
			} catch (Exception e) {
				logError(e);
			} finally {
				closeCursor(cursor);
			}
		}
		return iasos;
	}
	
	/**
	 * Builds FacePlugin objects from Face_plugin rows, skipping rows whose status is 0.
	 */
	private ArrayList getActiveFacePlugins() {
		ArrayList<FacePlugin> plugins = new ArrayList<FacePlugin>();
		Cursor cursor = query(uri, null, "apptype=?", new String[] {
				AppType_enum.Face_plugin.getValue()}, null);
		if (cursor != null) {
			try {
				int appNameIndex = cursor.getColumnIndex("appname");
				int packNameIndex = cursor.getColumnIndex("packname");
				int versionIndex = cursor.getColumnIndex("version");
				int appSizeIndex = cursor.getColumnIndex("appsize");
				int appUrlIndex = cursor.getColumnIndex("appurl");
				int iconUrlIndex = cursor.getColumnIndex("iconurl");
				int bigIconUrlIndex = cursor.getColumnIndex("bigiconurl");
				int statusIndex = cursor.getColumnIndex("status");
				while (cursor.moveToNext()) {
					FacePlugin plugin = new FacePlugin();
					plugin.status = cursor.getInt(statusIndex);
					// Status is read first so that skipped rows need no further column reads.
					if(plugin.status==0){
						continue;
					}
					plugin.appName = cursor.getString(appNameIndex);
					plugin.packName = cursor.getString(packNameIndex);
					plugin.version = cursor.getString(versionIndex);
					plugin.appSize = cursor.getLong(appSizeIndex);
					plugin.appUrl = cursor.getString(appUrlIndex);
					plugin.iconUrl = cursor.getString(iconUrlIndex);
					plugin.bigIconUrl = cursor.getString(bigIconUrlIndex);
					plugin.status = cursor.getInt(statusIndex);
					
					plugins.add(plugin);
				}
			} catch (Exception e) {
				logError(e);
			}finally{
				closeCursor(cursor);
			}
		}
		return plugins;
	}

	
	/**
	 * True when any row, of any apptype, is tagged have_update; a query failure gives false.
	 */
	public final boolean hasUpdates() {
		Cursor cursor = null;
		try {
			String[] selectionArgs = { DownloadState.have_update.getValue()};
			cursor = query(uri, null, "updatetag=?", selectionArgs, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return false;
	}
	
	/**
	 * Returns null when no row has this appid. bigiconurl is not read, so url stays at its
	 * default.
	 */
	public final MessageRecord getAppById(String id) {
		Cursor cursor = null;
		MessageRecord app = null;
		try {
			String[] args = { id };
			cursor = query(uri, null, "appid = ?", args,
					null);
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex("appid");
				int packNameIndex = cursor.getColumnIndex("packname");
				int appNameIndex = cursor.getColumnIndex("appname");
				int iconUrlIndex = cursor.getColumnIndex("iconurl");
				int statusIndex = cursor.getColumnIndex("status");
				int appUrlIndex = cursor.getColumnIndex("appurl");
				int appInfoIndex = cursor.getColumnIndex("appinfo");
				int updateInfoIndex = cursor.getColumnIndex("updateinfo");
				int tagIndex = cursor.getColumnIndex("updatetag");
				int appSizeIndex = cursor.getColumnIndex("appsize");
				int isupdateIndex = cursor.getColumnIndex("isupdate");
				int appTypeIndex = cursor.getColumnIndex("apptype");
				int versionIndex = cursor.getColumnIndex("version");
				
				// Only the first matching row is used.
				if (cursor.moveToFirst()) {
					app = new MessageRecord();
					app.id = cursor.getInt(idIndex);
					app.title = cursor.getString(packNameIndex);
					app.sender = cursor.getString(appNameIndex);
					app.type = cursor.getString(iconUrlIndex);
					app.status = cursor.getInt(statusIndex);
					app.extra = cursor.getString(appUrlIndex);
					app.thumbnail = cursor.getString(appInfoIndex);
					app.mimeType = cursor.getString(updateInfoIndex);
					app.remark = cursor.getString(tagIndex);
					app.timestamp = cursor.getLong(appSizeIndex);
					app.content = cursor.getString(appTypeIndex);
					app.path = cursor.getString(versionIndex);
					// Any stored value other than "1" becomes "0". A null isupdate throws after
					// app has been created, so the partly filled record is still returned once the
					// error is logged.
					app.fileName = cursor.getString(isupdateIndex).equals("1")?"1":"0";
				}

			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		} 

		return app;
	}
	
}
