/*
 * Creates and serves no_roster_info, which keeps a display name for an account under each owning
 * user. Each provider call is handed to SQLiteDatabase on that table. createTable builds the DDL
 * from NoRosterInfoColumns, logs it and returns false rather than throwing on failure. The other
 * setup steps have nothing to do and return true.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 未存表好友信息
 */
public final class NoRosterInfoTable extends ProviderTable {
	public static final String tableName = "no_roster_info";
	private static final String[] authorities = {"ecp.no_roster_info"};

	public NoRosterInfoTable(ProviderConfig providerConfig) {
		super(providerConfig);
		super.tableName = tableName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
					  Uri uri, ContentValues contentValues, String s,
					  String[] strings) {
		// Passes the caller's selection straight through, so a null selection updates every row,
		// as SQLiteDatabase does.
		return sqLiteDatabase.update(tableName, contentValues, s, strings);
	}

	@Override
	public final int delete(SQLiteDatabase sqLiteDatabase, Context context, int i,
					  Uri uri, String s, String[] strings) {
		return sqLiteDatabase.delete(tableName, s, strings);
	}

	@Override
	public final Cursor query(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String[] strings, String s, String[] strings2,
						String s2) {
		return sqLiteDatabase.query(tableName, strings, s, strings2, null, null, s2);
	}

	@Override
	public final Uri insert(SQLiteDatabase sqLiteDatabase, Context context, int i,
					  Uri uri, ContentValues contentValues) {
		long row = sqLiteDatabase.insert(tableName, null, contentValues);
		// Inserting a user_id and ecp_account pair that already exists breaks the primary key;
		// SQLiteDatabase.insert then returns -1, and the Uri becomes "-1".
		return Uri.parse(String.valueOf(row));
	}

	@Override
	public final String getType(int i) {
		return null;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
			sb.append(NoRosterInfoColumns.userId).append(" VARCHAR(50) NOT NULL,");
			sb.append(NoRosterInfoColumns.ecpAccount).append(" VARCHAR(50) NOT NULL,");
			sb.append(NoRosterInfoColumns.displayName).append(" VARCHAR(50),");
			// The composite key lets one ecp_account appear once under each user_id: (u1, a) and
			// (u2, a) both fit, but a second (u1, a) does not.
			sb.append("PRIMARY KEY(").append(NoRosterInfoColumns.userId).append(",").append(NoRosterInfoColumns.ecpAccount).append(")");
			sb.append(");"); // 末尾 ;
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			result = true;
		} catch (Exception e) {
			AppLog.logVerbose(tableName, e);
		}
		return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}
}
