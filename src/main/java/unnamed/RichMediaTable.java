/*
 * Creates and serves message_richmedia, which holds rows of TEXT fields tied to a message_history
 * row, and passes every provider call to SQLiteDatabase on that table. createTable mixes names
 * from RichMediaColumns and RichMediaDataColumns, logs the DDL and returns false rather than
 * throwing on failure. No indexes, triggers or extras are made. Rows are removed by the
 * message_history delete trigger when their message is deleted.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 多媒体相关数据表
 */
public final class RichMediaTable extends ProviderTable {
	public static final String tableName = "message_richmedia";
	private static final String[] authorities = {"ecp.message_richmedia"};

	public RichMediaTable(ProviderConfig config) {
		super(config);
		super.tableName = tableName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
			Uri uri, ContentValues contentValues, String s,
			String[] strings) {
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
		// The Uri is the SQLite rowid as text, and the -1 from a failed insert gives "-1".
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
			sb.append(RichMediaColumns.recordId).append(" ").append(" INTEGER NOT NULL REFERENCES ").append(MessageHistoryTable.tableName).append("(_id)").append(",");
			// batch_id is required, so an insert without it fails and returns -1.
			sb.append(RichMediaColumns.batchId).append(" VARCHAR(50) NOT NULL").append(",");
			sb.append(RichMediaColumns.dataColumn1).append(" TEXT").append(",");
			sb.append(RichMediaColumns.dataColumn2).append(" TEXT").append(",");
			sb.append(RichMediaColumns.dataColumn3).append(" TEXT").append(",");
			sb.append(RichMediaColumns.dataColumn4).append(" TEXT").append(",");
			sb.append(RichMediaColumns.dataColumn5).append(" TEXT").append(",");
			sb.append(RichMediaColumns.dataColumn6).append(" TEXT").append(",");
			// From data7 onward the names come from RichMediaDataColumns; both classes spell data7
			// the same way, so the column name does not change.
			sb.append(RichMediaDataColumns.dataColumn7).append(" TEXT").append(",");
			sb.append(RichMediaDataColumns.dataColumn8).append(" TEXT").append(",");
			sb.append(RichMediaDataColumns.dataColumn9).append(" TEXT").append(",");
			sb.append(RichMediaDataColumns.dataColumn10).append(" TEXT").append(",");
			sb.append(RichMediaDataColumns.dataColumn11).append(" TEXT").append(",");
			sb.append(RichMediaDataColumns.dataColumn12).append(" TEXT");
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
