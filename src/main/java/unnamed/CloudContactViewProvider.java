/*
 * Defines cloud_contact_view, a view that pairs each cloud contact with the name of a group
 * recorded in its cloud_data rows. createTable builds the view once. The CRUD methods pass their
 * arguments to SQLiteDatabase against the view name. The index, trigger and extras steps do
 * nothing and report success.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CloudContactViewProvider extends ProviderTable {
	/**
	 * View name
	 */
	public static final String TABLE_NAME = "cloud_contact_view";
	/**
	 * Mimetype index of the group field, looked up once at class initialization. If the lookup
	 * yields null, unboxing throws and the class fails to load.
	 */
	protected static final int GROUP_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.group.getValue());
	
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.cloud_contact_view" };

	public CloudContactViewProvider(ProviderConfig config) {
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

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values) {
		long id = db.insert(TABLE_NAME, null, values);
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriCode) {
		return null;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		try {
			final StringBuilder builder = new StringBuilder();
			// IF NOT EXISTS leaves an existing view's definition as it is, so changes here take
			// effect only on a database that does not yet have the view.
			builder.append("CREATE VIEW IF NOT EXISTS ").append(TABLE_NAME).append(" AS ");
			builder.append("select a.*,");
			builder.append("c.").append(CloudGroupsColumns.GROUP_NAME).append(" ");
			builder.append(" from ").append(CloudContactProvider.TABLE_NAME).append(" a ");
			builder.append(" left join ").append(CloudDataProvider.TABLE_NAME).append(" b ");
			builder.append("on a.").append(CloudContactColumns._ID).append(" = b.").append(CloudDataColumns.CLOUD_CONTACT_ID).append(" ");
			builder.append(" left join ").append(CloudGroupsProvider.TABLE_NAME).append(" c ");
			// data0 of a group-mimetype cloud_data row holds the cloud_groups _id that supplies
			// group_name.
			builder.append("on b.").append(CloudDataColumns.DATA0).append(" = c.").append(CloudGroupsColumns._ID).append(" ");
			// Filtering on b in WHERE drops contacts that have no group-mimetype cloud_data row,
			// despite the LEFT JOIN. A contact with two such rows appears twice. A row whose data0
			// matches no group still appears, with group_name null.
			builder.append(" where b.").append(CloudDataColumns.MIMETYPE).append(" = ").append(GROUP_MIMETYPE);
			builder.append(";");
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
