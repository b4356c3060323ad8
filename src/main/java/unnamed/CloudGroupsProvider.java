/*
 * Owns the cloud_groups table, a tree of groups per user_id and type in which group_parent links a
 * group to its parent's group_uid. A delete trigger cascades removal down the tree and to each
 * group's contacts. Those contact deletions in turn fire the cloud_contact delete trigger, which
 * removes their cloud_data rows. delete turns on recursive triggers around the statement so the
 * cascade reaches every level.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CloudGroupsProvider extends ProviderTable {
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "cloud_groups";
	private static final String DELETE_TRIGGER = "cloud_groups_delete_tig";
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.cloud_groups" };

	public CloudGroupsProvider(ProviderConfig config) {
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
		// The delete trigger removes child groups from this same table, so it must fire again for them.
		db.execSQL("PRAGMA recursive_triggers = ON");
		try {
			// Example: A has uid a, child B has parent a, and grandchild C has parent b. Deleting
			// A makes the trigger delete B; with recursion on, B's deletion fires the trigger
			// again and deletes C. With recursion off, C and B's contacts would remain.
			return db.delete(TABLE_NAME, selection, selectionArgs);
		} finally {
			db.execSQL("PRAGMA recursive_triggers = OFF");
		}
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriCode, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the new _id as a bare Uri string, or "-1" when the insert fails, such as when
	 * user_id or type is missing.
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

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		try {
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(');
			// group_uid is not unique here; the triggers identify rows by user_id, type and
			// group_uid together.
			builder.append(CloudGroupsColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			builder.append(CloudGroupsColumns.USER_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(CloudGroupsColumns.TYPE).append(" VARCHAR(10) NOT NULL,");
			builder.append(CloudGroupsColumns.GROUP_TYPE).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.GROUP_ORGTYPE).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.GROUP_UID).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.GROUP_NAME).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.GROUP_PARENT).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.GROUP_COUNT).append(" INTEGER DEFAULT 0,");
			builder.append(CloudGroupsColumns.GROUP_ORDER).append(" DOUBLE,");
			builder.append(CloudGroupsColumns.ETAG).append(" VARCHAR(50),");
			builder.append(CloudGroupsColumns.SYN).append(" INTEGER DEFAULT 0,");
			builder.append(CloudGroupsColumns.CREATETIME).append(" BIGINT");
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

	/**
	 * Issued without IF NOT EXISTS, so a repeat call throws, prints the stack trace and returns
	 * false.
	 */
	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {

		try {
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TRIGGER ").append(DELETE_TRIGGER).append(" ");
			builder.append("AFTER DELETE ");
			builder.append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ");
			builder.append("BEGIN ");
			builder.append("delete from ").append(TABLE_NAME).append(" where ");
			builder.append(CloudGroupsColumns.USER_ID).append(" = old.").append(CloudGroupsColumns.USER_ID).append(" and ");
			builder.append(CloudGroupsColumns.TYPE).append(" = old.").append(CloudGroupsColumns.TYPE).append(" and ");
			// Deletes the child groups of the deleted row within the same user and type. Their own
			// children are reached only when recursive triggers are on.
			builder.append(CloudGroupsColumns.GROUP_PARENT).append(" = old.").append(CloudGroupsColumns.GROUP_UID).append(";");
			// Contacts in the deleted group are removed next. Each such delete fires the
			// cloud_contact delete trigger, which also clears their cloud_data rows.
			builder.append("delete from ").append(CloudContactProvider.TABLE_NAME).append(" where ");
			builder.append(" ").append(CloudContactColumns.USER_ID).append(" = old.").append(CloudGroupsColumns.USER_ID);
			builder.append(" and ").append(CloudContactColumns.TYPE).append(" = old.").append(CloudGroupsColumns.TYPE);
			builder.append(" and ").append(CloudContactColumns.GROUP_UID).append(" = old.").append(CloudGroupsColumns.GROUP_UID).append(";");
			builder.append("END;");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}

}
