/*
 * Owns the cloud_data table, which holds the per-field values of cloud contacts as text columns
 * keyed by mimetype. CRUD calls go straight to SQLiteDatabase. Rows are also removed by the
 * cloud_contact delete trigger, and CloudContactViewProvider's view reads them. Only createTable
 * does work; the index, trigger and extras steps return true without touching the database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CloudDataProvider extends ProviderTable {
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "cloud_data";
	private static final String INSERT_TRIGGER = "cloud_data_insert_tig";
	private static final String DELETE_TRIGGER = "cloud_data_delete_tig";
	
	/**
	 * Mimetype index of the ecp_group field, resolved once when the class initializes. A null
	 * lookup result makes the unboxing cast throw at that point.
	 */
	public static final int ECP_GROUP_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue());
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.cloud_data" };

	public CloudDataProvider(ProviderConfig config) {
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
	 * Returns the new _id as a bare Uri string, or "-1" when the insert fails, such as when
	 * cloud_contact_id or mimetype is missing.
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
	 * IF NOT EXISTS makes repeat calls a no-op. Any SQL error is logged and becomes a false
	 * return.
	 */
	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		try {
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(');
			builder.append(CloudDataColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			// cloud_contact_id and mimetype are both NOT NULL, so every row must name its contact
			// and its field type.
			builder.append(CloudDataColumns.CLOUD_CONTACT_ID).append(" INTEGER NOT NULL,");
			builder.append(CloudDataColumns.MIMETYPE).append(" INTEGER NOT NULL,");
			builder.append(CloudDataColumns.USER_ID).append(" VARCHAR(50),");
			builder.append(CloudDataColumns.DATA0).append(" TEXT,");
			builder.append(CloudDataColumns.DATA1).append(" TEXT,");
			builder.append(CloudDataColumns.DATA2).append(" TEXT,");
			builder.append(CloudDataColumns.DATA3).append(" TEXT,");
			builder.append(CloudDataColumns.DATA4).append(" TEXT,");
			builder.append(CloudDataColumns.DATA5).append(" TEXT,");
			builder.append(CloudDataColumns.DATA6).append(" TEXT,");
			builder.append(CloudDataColumns.DATA7).append(" TEXT,");
			builder.append(CloudDataColumns.DATA8).append(" TEXT,");
			builder.append(CloudDataColumns.DATA9).append(" TEXT,");
			builder.append(CloudDataColumns.DATA10).append(" TEXT,");
			builder.append("FOREIGN KEY(").append(CloudDataColumns.CLOUD_CONTACT_ID).append(")");
			builder.append(" REFERENCES ");
			builder.append(CloudContactProvider.TABLE_NAME).append("(").append(CloudContactColumns._ID).append("),");
			builder.append("FOREIGN KEY(").append(CloudDataColumns.MIMETYPE).append(")");
			builder.append(" REFERENCES ");
			builder.append("mimetype(").append(CloudDataColumns._ID).append(")");
			builder.append(");");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			return true;
		} catch (Exception e) {
			AppLog.logVerbose(TABLE_NAME, e);
			return false;
		}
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
