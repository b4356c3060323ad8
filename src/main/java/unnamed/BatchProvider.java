/*
 * Maps the batch table onto the shared ProviderTable operations. Each CRUD call passes its
 * arguments straight to SQLiteDatabase for the batch table and ignores uriCode, uri and context.
 * createTable builds the schema from the BatchColumns names and logs the SQL before running it. It
 * reports failure by returning false rather than throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class BatchProvider extends ProviderTable {
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "batch";
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.batch" };

	/**
	 * Binds this instance to the batch table and to the single authority in AUTHORITIES.
	 */
	public BatchProvider(ProviderConfig config) {
		super(config);
		tableName = TABLE_NAME;
		authorities = AUTHORITIES;
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return db.update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriCode, Uri uri, String selection,
			String[] selectionArgs) {
		return db.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriCode, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the new row id as a bare Uri string, such as "7". When SQLiteDatabase.insert fails
	 * it returns -1, which gives "-1"; a duplicate batch_id is one such failure.
	 */
	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values) {
		long id = db.insert(TABLE_NAME, null, values);
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriCode) {
		return null;
	}

	/**
	 * batch_id is a NOT NULL VARCHAR primary key, so each row needs a distinct id supplied by the
	 * caller. IF NOT EXISTS lets repeated calls pass without error.
	 */
	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		try {
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(');
			builder.append(BatchColumns.BATCH_ID).append(" VARCHAR(50) PRIMARY KEY NOT NULL,");
			builder.append(BatchColumns.USER_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(BatchColumns.SHOWNAME).append(" TEXT,");
			builder.append(BatchColumns.CONTACT_SIZE).append(" INTEGER DEFAULT 0,");
			builder.append(BatchColumns.CREATE_TIME).append(" BIGINT");
			builder.append(");");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			return true;
		} catch (Exception e) {
			AppLog.logVerbose(TABLE_NAME, e);
			return false;
		}
	}

	/**
	 * Returns false without creating any index.
	 */
	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return false;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		return false;
	}

	@Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}

}
