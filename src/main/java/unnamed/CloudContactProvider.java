/*
 * Owns the cloud_contact table and two triggers that keep related tables in step with it. CRUD
 * calls go straight to SQLiteDatabase on this table. The triggers then react inside SQLite: after
 * each insert or delete they recount the owning cloud_groups row, and on delete they also remove
 * the contact's cloud_data rows. createTable must run before createTriggers, and the cloud_groups
 * and cloud_data tables must exist when a trigger fires.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CloudContactProvider extends ProviderTable {
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "cloud_contact";
	/**
	 * Fixed trigger names. CREATE TRIGGER is issued without IF NOT EXISTS, so a second
	 * createTriggers call on the same database throws and returns false.
	 */
	private static final String INSERT_TRIGGER = "cloud_contact_insert_tig";
	private static final String DELETE_TRIGGER = "cloud_contact_delete_tig";
	
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.cloud_contact" };

	public CloudContactProvider(ProviderConfig config) {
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
	 * Returns the new _id as a bare Uri string, or "-1" when the insert fails, for example when a
	 * NOT NULL column is missing.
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
			// _id is the key that cloud_data rows point to through cloud_contact_id.
			builder.append(CloudContactColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			builder.append(CloudContactColumns.USER_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(CloudContactColumns.TYPE).append(" VARCHAR(20) NOT NULL,");
			builder.append(CloudContactColumns.NET_CONTACT_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(CloudContactColumns.ECP_ACCOUNT).append(" VARCHAR(50),");
			builder.append(CloudContactColumns.ECP_NUMBER).append(" VARCHAR(50),");
			builder.append(CloudContactColumns.SHOWNAME).append(" VARCHAR(50),");
			builder.append(CloudContactColumns.SYN).append(" INTEGER DEFAULT 0,");
			// group_uid and group_parent are NOT NULL, so every contact must be placed in a group
			// before it is inserted.
			builder.append(CloudContactColumns.GROUP_UID).append(" VARCHAR(50) NOT NULL,");
			builder.append(CloudContactColumns.GROUP_PARENT).append(" VARCHAR(50) NOT NULL,");
			builder.append(CloudContactColumns.GROUP_MASK).append(" BIGINT DEFAULT 0,");
			builder.append(CloudContactColumns.RELATION_ORDER).append(" DOUBLE");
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
	 * The two triggers are created as separate statements. If the second fails after the first was
	 * created, the insert trigger stays in place and the method still returns false.
	 */
	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TRIGGER ").append(INSERT_TRIGGER).append(" ");
			builder.append("AFTER INSERT ");
			builder.append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ");
			builder.append("BEGIN ");
			// The count is recomputed from scratch rather than incremented, so it reflects every
			// matching row in the table. Example: group u/t/g holds 3 contacts and gets a fourth.
			// Because the trigger runs AFTER INSERT, the subquery matches all 4 rows, including
			// the new one, and group_count becomes 4.
			builder.append("update ").append(CloudGroupsProvider.TABLE_NAME).append(" set ");
			builder.append(CloudGroupsColumns.GROUP_COUNT).append(" = (");
			builder.append("select count(").append(CloudContactColumns._ID).append(")");
			builder.append(" from ").append(CloudContactProvider.TABLE_NAME).append(" where ");
			builder.append(CloudContactColumns.USER_ID).append(" = new.").append(CloudContactColumns.USER_ID).append(" and ");
			builder.append(CloudContactColumns.TYPE).append(" = new.").append(CloudContactColumns.TYPE).append(" and ");
			builder.append(CloudContactColumns.GROUP_UID).append(" = new.").append(CloudContactColumns.GROUP_UID).append(" ");
			builder.append(")");
			// Only the cloud_groups row with the same user_id, type and group_uid is touched. If
			// none matches, nothing is updated and the insert still succeeds.
			builder.append(" where ").append(CloudGroupsColumns.USER_ID).append(" = new.").append(CloudContactColumns.USER_ID).append(" and ");
			builder.append(CloudGroupsColumns.TYPE).append(" = new.").append(CloudContactColumns.TYPE).append(" and ");
			builder.append(CloudGroupsColumns.GROUP_UID).append(" = new.").append(CloudContactColumns.GROUP_UID).append(";");
			builder.append("END;");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			
			builder = new StringBuilder();
			builder.append("CREATE TRIGGER ").append(DELETE_TRIGGER).append(" ");
			builder.append("AFTER DELETE ");
			builder.append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ");
			builder.append("BEGIN ");
			// The contact's detail rows are removed first, matched by cloud_data.cloud_contact_id
			// equal to the deleted _id.
			builder.append("delete from ").append(CloudDataProvider.TABLE_NAME);
			builder.append(" where ").append(CloudDataColumns.CLOUD_CONTACT_ID).append(" = ").append("old.").append(CloudContactColumns._ID);
			builder.append(";");
			// This runs after the row is gone, so the count excludes it: deleting one of 4
			// contacts in group u/t/g leaves group_count at 3.
			builder.append("update ").append(CloudGroupsProvider.TABLE_NAME).append(" set ");
			builder.append(CloudGroupsColumns.GROUP_COUNT).append(" = (");
			builder.append("select count(").append(CloudContactColumns._ID).append(")");
			builder.append(" from ").append(CloudContactProvider.TABLE_NAME).append(" where ");
			builder.append(CloudContactColumns.USER_ID).append(" = old.").append(CloudContactColumns.USER_ID).append(" and ");
			builder.append(CloudContactColumns.TYPE).append(" = old.").append(CloudContactColumns.TYPE).append(" and ");
			builder.append(CloudContactColumns.GROUP_UID).append(" = old.").append(CloudContactColumns.GROUP_UID).append(" ");
			builder.append(")");
			builder.append(" where ").append(CloudGroupsColumns.USER_ID).append(" = old.").append(CloudContactColumns.USER_ID).append(" and ");
			builder.append(CloudGroupsColumns.TYPE).append(" = old.").append(CloudContactColumns.TYPE).append(" and ");
			builder.append(CloudGroupsColumns.GROUP_UID).append(" = old.").append(CloudContactColumns.GROUP_UID).append(";");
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
