/*
 * Holds the column-name strings of the app table as constants, so callers can build ContentValues,
 * projections and selections that match the schema AppTable2 creates.
 */
package unnamed;

import android.provider.BaseColumns;

public final class AppColumns implements BaseColumns {

	/**
	 * Matches the appid INTEGER PRIMARY KEY column; the app table defines no _id column, so the
	 * inherited BaseColumns._ID does not name a real column there.
	 */
	public static final String appId = "appid";
	
	public static final String packName = "packname";
	
	public static final String appName = "appname";
	
	public static final String appSize = "appsize";
	
	public static final String iconUrl = "iconurl";
	
	public static final String bigIconUrl = "bigiconurl";
	
	public static final String appType = "apptype";
	
	public static final String status = "status";
	
	public static final String isUpdate = "isupdate";
	
	public static final String appUrl = "appurl";
	
	public static final String updateInfo = "updateinfo";
	
	public static final String appInfo = "appinfo";
	
	public static final String version = "version";
	
	public static final String updateTag = "updatetag";
}
