/*
 * Creates and serves new_roster, the per-user list of contacts keyed by account, and sends each
 * provider call to SQLiteDatabase on that table. createTable logs its DDL and returns false rather
 * than throwing on failure. Indexes, triggers and extras have nothing to do and return true.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 好友对象表
 */
public final class RosterTable extends ProviderTable {
	public static final String tableName = "new_roster";
	private static final String[] authorities = {"ecp.new_roster"};

	public RosterTable(ProviderConfig providerConfig) {
		super(providerConfig);
		super.tableName = tableName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues, String s,
						String[] strings) {
		// Selection and arguments go through unchanged, so changing user_id or ecp_account to a
		// pair that already exists fails on the primary key.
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
			sb.append("ecp_account VARCHAR(50) NOT NULL,");
			sb.append("name VARCHAR(50),");
			sb.append("type VARCHAR(10) NOT NULL,");
			sb.append("user_id VARCHAR(50) NOT NULL,");
			// contact_id defaults to 0 for entries inserted without a contact link. type, user_id
			// and createtime must be supplied, or the insert fails.
			sb.append("contact_id INTEGER DEFAULT 0,");
			sb.append("createtime BIGINT NOT NULL,");
			// Keying by user_id and ecp_account lets several users each hold the same account
			// once.
			sb.append("PRIMARY KEY(user_id,ecp_account)");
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
	public final boolean createTriggers(SQLiteDatabase sqLiteDatabase, Context context) {
		return true;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}
}
