/*
 * Defines the fuse_message table for the ecp.fuse_message authority. It builds the table, two
 * indexes and four triggers as SQL text run with execSQL, and passes update, delete, query and
 * insert straight to SQLiteDatabase. Each create step catches SQL errors and returns false. On
 * insert, the triggers first remove earlier rows that share the new row's lookup key and type and
 * whose user is the new row's user or '-1'. After any insert, update or delete they set the
 * commonInfo row keyed by SyncKey.hasnewmessage_etag to 'true'.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class FuseMessageTable extends ProviderTable {

	public final static String TABLE_NAME = "fuse_message";// 表视图名称


	public static final String INSERT_BEFORE_TRIGGER_NAME = TABLE_NAME
			+ "_insert_before_tig";

	public static final String INSERT_AFTER_TRIGGER_NAME = TABLE_NAME
			+ "_insert_after_tig";

	public static final String UPDATE_AFTER_TRIGGER_NAME = TABLE_NAME
			+ "_update_after_tig";

	public static final String DELETE_AFTER_TRIGGER_NAME = TABLE_NAME
			+ "_delete_after_tig";

	public static final String[] AUTHORITIES = new String[] { "ecp.fuse_message" };

	/**
	 * Fills the tableName and authorities fields inherited from ProviderTable; nothing else
	 * happens until the create methods run.
	 */
	public FuseMessageTable(ProviderConfig config) {
		super(config);
		tableName = TABLE_NAME;
		authorities = AUTHORITIES;
	}

	@Override
	/**
	 * 创建
	 */
	public final boolean createTable(SQLiteDatabase db, Context context) {

		boolean result = false;

		// build sql
		try {

			StringBuilder sql = new StringBuilder("");
			// IF NOT EXISTS turns a rerun into a no-op on an existing table, so column changes
			// made here do not reach databases that already have fuse_message.
			sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME);
			sql.append(" ( ");
			// USER_ID, TIME, NUMBER and LOOKUP_KEY are NOT NULL, so an insert whose ContentValues
			// lacks any of them fails the constraint and SQLiteDatabase.insert returns -1.
			sql.append(FuseMessageColumns.USER_ID).append(" VARCHAR(50) NOT NULL").append(",");
			
			sql.append(FuseMessageColumns.NAME).append(" VARCHAR(50)").append(",");
			sql.append(FuseMessageColumns.CONTENT).append(" VARCHAR").append(",");
			sql.append(FuseMessageColumns.TIME).append(" BIGINT NOT NULL").append(", ");
			sql.append(FuseMessageColumns.NUMBER).append(" VARCHAR(50) NOT NULL").append(",");
			sql.append(FuseMessageColumns.LOOKUP_KEY).append(" VARCHAR(10) NOT NULL").append(",");
			sql.append(FuseMessageColumns.TYPE).append(" VARCHAR(20) ").append(",");//fuse的类型
			sql.append(FuseMessageColumns.STATUS).append(" VARCHAR(20) ").append(",");//fuse的状态
			sql.append(FuseMessageColumns.FROM_MOBILE).append(" VARCHAR(10) ").append(",");//是否移动新公告
			sql.append(FuseMessageColumns.MESSAGE_ID).append(" INTEGER").append(",");//公告的id
			sql.append(FuseMessageColumns.ECP_UNREAD_COUNT).append(" INTEGER").append(",");//公告的未读数
			sql.append(FuseMessageColumns.MOBILE_UNREAD_COUNT).append(" INTEGER").append(",");//公告的未读数（ 当 fuse_message_from_moible 为true 的时候　）
			
			sql.append(FuseMessageColumns.OBLIGATE_ONE).append(" VARCHAR").append(",");
			sql.append(FuseMessageColumns.OBLIGATE_TWO).append(" VARCHAR").append(",");
			
			// SwitchState.OPEN.getValue() is spliced into a quoted literal when the table is
			// created, so rows inserted without RECV get that value; this line also closes the
			// column list and the statement.
			sql.append(FuseMessageColumns.RECV).append(" CHAR(1) DEFAULT '").append(SwitchState.OPEN.getValue()).append("');");
			// exec sql process						
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
		}
		catch (SQLException exp) {
			AppLog.logVerbose(TABLE_NAME, exp);
		}

		return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		
		boolean result = false;
		// build sql
		try {
			StringBuilder sql = new StringBuilder();
			
			// Both CREATE INDEX statements share one try block, so if the first throws, the second
			// is never attempted and false is returned.
			sql.append("CREATE INDEX ").append(FuseMessageIndexes.USER_ID_INDEX).append(" ");
			sql.append("ON ").append(TABLE_NAME).append("(");
			sql.append(FuseMessageColumns.USER_ID).append(");");
			AppLog.logWarn(sql.toString());
			// An index needs the fuse_message table to exist already, so createTable must have
			// succeeded before this runs.
			db.execSQL(sql.toString());
			sql = new StringBuilder();
			sql.append("CREATE INDEX ").append(FuseMessageIndexes.USER_ID_NUMBER_INDEX).append(" ");
			sql.append("ON ").append(TABLE_NAME).append("(");
			sql.append(FuseMessageColumns.USER_ID).append(",");
			sql.append(FuseMessageColumns.NUMBER).append(");");
			
			// sql process
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}

		return result;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		// This table needs no extra objects, so the step just reports success.
		return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {

		boolean result = false;
		// Each trigger is its own execSQL call; if one fails, the triggers after it are not
		// created and false is returned.
		try {

			// build sql
			StringBuilder sql = new StringBuilder("");

			// insert before
			sql.append("CREATE TRIGGER ").append(INSERT_BEFORE_TRIGGER_NAME).append(" ");
			sql.append("BEFORE ").append("INSERT").append(" ");
			sql.append("ON ").append(TABLE_NAME).append(" ").append("FOR EACH ROW").append(" ");
			sql.append("BEGIN").append(" ");
			// For each new row, this deletes stored rows with the same lookup key and type whose
			// user_id is the new row's or the literal '-1'. For example, with ('u1','k','t')
			// stored, inserting ('u1','k','t') removes the old row, so one remains. A NULL type
			// never compares equal, so rows with a NULL type are not removed.
			sql.append(" delete from ").append(TABLE_NAME).append(" where (");
			sql.append(FuseMessageColumns.USER_ID).append(" = new.").append(FuseMessageColumns.USER_ID);
			sql.append(" or ");
			sql.append(FuseMessageColumns.USER_ID).append(" = '").append("-1").append("'");
			sql.append(") and ");
			sql.append(FuseMessageColumns.LOOKUP_KEY).append(" = new.").append(FuseMessageColumns.LOOKUP_KEY).append(" and ");
			sql.append(FuseMessageColumns.TYPE).append(" = new.").append(FuseMessageColumns.TYPE);
			sql.append(";");
			sql.append("END;");

			// exec
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			// build sql
			sql = new StringBuilder("");

			// insert after
			sql.append("CREATE TRIGGER ").append(INSERT_AFTER_TRIGGER_NAME).append(" ");
			sql.append("AFTER ").append("INSERT").append(" ");
			sql.append("ON ").append(TABLE_NAME).append(" ").append("FOR EACH ROW").append(" ");
			sql.append("BEGIN").append(" ");
			// The after-insert, after-update and after-delete triggers all run this same
			// statement, so any row change sets the flag.
			sql.append(buildUpdateCommonInfoSql());
			sql.append("END;");

			// exec
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			// update after
			sql.append("CREATE TRIGGER ").append(UPDATE_AFTER_TRIGGER_NAME).append(" ");
			sql.append("AFTER ").append("UPDATE").append(" ");
			sql.append("ON ").append(TABLE_NAME).append(" ").append("FOR EACH ROW").append(" ");
			sql.append("BEGIN ");
			sql.append(buildUpdateCommonInfoSql());
			sql.append("END;");

			// exec
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			// delete after
			sql.append("CREATE TRIGGER ").append(DELETE_AFTER_TRIGGER_NAME).append(" ");
			sql.append("AFTER ").append("DELETE").append(" ");
			sql.append("ON ").append(TABLE_NAME).append(" ").append("FOR EACH ROW").append(" ");
			sql.append("BEGIN ");
			sql.append(buildUpdateCommonInfoSql());
			sql.append("END;");

			// exec
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			result = true;
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns a single UPDATE ending in ';', as a trigger body between BEGIN and END needs. It
	 * sets value to 'true' on the commonInfo row whose key is
	 * SyncKey.hasnewmessage_etag.getValue(), and changes nothing if no such row exists. The key is
	 * spliced inside quotes, so it must not contain a single quote.
	 */
	private static String buildUpdateCommonInfoSql() {
		final StringBuilder sql = new StringBuilder();
		sql.append("update commonInfo set value = 'true' where ");
		sql.append("key = '").append(SyncKey.hasnewmessage_etag.getValue()).append("';");
		return sql.toString();
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// uriType and uri are ignored; the return is the number of rows changed, and each changed
		// row also fires the after-update trigger.
		return db.update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriType, Uri uri, String selection, String[] selectionArgs) {
		// A null selection deletes every row; each deleted row fires the after-delete trigger.
		return db.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriType, Uri uri, String[] columns, String selection, String[] wheres, String orderBy) {
		// wheres are the bind arguments for the ? marks in selection; no GROUP BY or HAVING is
		// applied.
		return db.query(TABLE_NAME, columns, selection, wheres, null, null, orderBy);
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values) {
		// The before-insert trigger removes any earlier matching row first, then the after-insert
		// trigger sets the commonInfo flag.
		long id = db.insert(TABLE_NAME, null, values);

		// The Uri text is only the row id, for example "42"; SQLiteDatabase.insert returns -1 on
		// failure, which gives "-1".
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		// Returns null for every uriType, so no MIME type is reported.
		return null;
	}

}
