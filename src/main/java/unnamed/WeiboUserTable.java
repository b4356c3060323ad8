/*
 * Provides the weibo_user table through the provider-table interface: query, insert, update and
 * delete pass straight to SQLiteDatabase with whatever selection the caller gives. The create
 * methods build only the table, with no indexes, triggers or extras, and each reports success as a
 * boolean rather than throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class WeiboUserTable extends ProviderTable {

	public static final String TABLE_NAME = "weibo_user";
	
	private static final String[] PATHS = { "ecp.weibo_user" };
	
	public WeiboUserTable(final ProviderConfig config){
		super(config);
		this.tableName = TABLE_NAME;
		// tableName and authorities are assigned only after super(config) has run.
		super.authorities = PATHS;
	}
	
	@Override
	public int update(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues, final String selection, final String selectionArg[]) {
		// Returns the changed row count; a null selection updates every row.
		return db.update(TABLE_NAME, contentValues, selection, selectionArg);
	}

	@Override
	public int delete(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String selection, final String[] selectionArg) {
		return db.delete(TABLE_NAME, selection, selectionArg);
	}

	@Override
	public Cursor query(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String[] projection, final String selection, final String[] selectionArg, final String sortOrder) {
		final Cursor c = db.query(TABLE_NAME,
									projection,
									selection,
									selectionArg,
									null,
									null,
									sortOrder);
		return c;
	}

	@Override
	public String getType(final int uri) {
		return null;
	}

	@Override
	public Uri insert(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues) {
		final long id = db.insert(TABLE_NAME, null, contentValues);
		// Returns the row id as a bare Uri such as "7"; "-1" means the insert failed, for example
		// when user_id or type is missing, since both are NOT NULL.
		return Uri.parse(id+"");
	}

	@Override
	public boolean createTable(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// id is INTEGER PRIMARY KEY, so it aliases the rowid and an insert without it gets the
			// next id; IF NOT EXISTS makes repeat calls return true.
			sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(")
			  .append(WeiboUserColumns.ID + " INTEGER PRIMARY KEY NOT NULL,")
			  .append(WeiboUserColumns.USER_ID + " VARCHAR(50) NOT NULL,")
			  .append(WeiboUserColumns.TYPE + " INTEGER NOT NULL,")
			  .append(WeiboUserColumns.USERNAME + " VARCHAR(50),")
			  .append(WeiboUserColumns.PASSWD + " VARCHAR(50),")
			  .append(WeiboUserColumns.ACCESS_TOKEN + " VARCHAR(50),")
			  .append(WeiboUserColumns.ACCESS_SECRET + " VARCHAR(50),")
			  .append(WeiboUserColumns.WEIBO_ID + " VARCHAR(50),")
			  .append(WeiboUserColumns.ACCESS_TOKEN_2 + " VARCHAR(50),")
			  .append(WeiboUserColumns.REFRESH_TOKEN_2 + " VARCHAR(50),")
			  .append(WeiboUserColumns.TOKEN_START_TIME_2 + " BIGINT,")
			  .append(WeiboUserColumns.TOKEN_DURATION_2 + " BIGINT")
			  .append(");");
			
			
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			
			flag = true;
		} catch (final Exception e) {
			// Errors are logged and surface only as false.
			AppLog.logVerbose(TABLE_NAME, e);
		}
		return flag;
	}

	@Override
	public boolean createIndexes(final SQLiteDatabase db, final Context context) {
		// Nothing to create, so always true.
		return true;
	}

	@Override
	public boolean createTriggers(final SQLiteDatabase db, final Context context) {
		return true;
	}

	@Override
	public boolean createExtras(final SQLiteDatabase db, final Context context) {
		boolean flag = true;
		return flag;
	}
	
}
