/*
 * Defines the groups table for the ecp.groups authority: its columns, an index on user_id and one
 * after-update trigger, each built as SQL text and run with execSQL. Other calls pass straight to
 * SQLiteDatabase. The trigger links this table to two others. When an update leaves a row's
 * group_valid equal to BooleanFlag.N's value, it deletes the data rows that point at the group
 * through data0 with either group mimetype. It also deletes the ecp_group_for_cloud rows matching
 * the group's user and uid. Create steps log or print a failure and return false.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 群组表
 * 
 */
public final class GroupsTable extends ProviderTable {

	/** 表名 */
	public final static String TABLE_NAME = "groups";// 表视图名称

	/** 群组更新触发器名 */
	private static final String UPDATE_TRIGGER_NAME = TABLE_NAME + "_update_tig";

	/** 群组mimetype编号 */
	protected static final int ECP_GROUP_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
			ChatField.ecp_group.getValue());

	/**
	 * The index is read from ContactFieldIndex while the class initializes; a missing name makes
	 * the unboxing throw.
	 */
	protected static final int GROUP_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
			ChatField.group.getValue());

	/** 接口名 */
	private static final String[] AUTHORITIES = new String[] { "ecp." + TABLE_NAME };

	/**
	 * Fills the tableName and authorities fields inherited from ProviderTable.
	 */
	public GroupsTable(ProviderConfig config) {
		super(config);
		tableName = TABLE_NAME;
		authorities = AUTHORITIES;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {

		boolean result = false;

		// build sql
		try {

			StringBuilder sql = new StringBuilder("");
			// IF NOT EXISTS makes a rerun a no-op, so column changes here only reach new
			// databases.
			sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");
			// AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; data.data0 stores these
			// ids, as the trigger and GroupsContactDetailView rely on.
			sql.append(GroupsColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
			sql.append(GroupsColumns.USER_ID).append(" VARCHAR(50) NOT NULL").append(",");
			
			sql.append(GroupsColumns.GROUP_UID).append(" VARCHAR(50)").append(",");
			sql.append(GroupsColumns.GROUP_NAME).append(" VARCHAR(50)").append(",");
			sql.append(GroupsColumns.GROUP_ETAG).append(" VARCHAR(50)").append(",");
			// group_valid is 0 when an insert does not supply it.
			sql.append(GroupsColumns.GROUP_VALID).append(" INTEGER DEFAULT 0").append(",");
			sql.append(GroupsColumns.GROUP_TYPE).append(" VARCHAR(20)").append(",");
			sql.append(GroupsColumns.GROUP_ORDER).append(" INTEGER").append(",");
			sql.append(GroupsColumns.GROUP_MASK).append(" BIGINT");

			sql.append(");");

			// exec sql process
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
		}
		catch (Exception exp) {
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
			// The index needs the table from createTable; a failure is printed and false returned.
			sql.append("CREATE INDEX ").append(GroupsIndexes.USER_ID_INDEX).append(" ");
			sql.append("ON ").append(TABLE_NAME).append("(");
			sql.append(GroupsColumns.USER_ID).append(");");
			// exec sql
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
		return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {

			StringBuilder sql = new StringBuilder();
			sql = new StringBuilder(); // 先清除临时缓存
			// update after
			sql.append("CREATE TRIGGER ").append(UPDATE_TRIGGER_NAME).append(" ");
			sql.append("AFTER ").append("UPDATE").append(" ");
			sql.append("ON ").append(TABLE_NAME).append(" ").append("FOR EACH ROW").append(" ");
			sql.append("BEGIN").append(" ");
			// The trigger fires on every row update, but both deletes also require new.group_valid
			// to equal BooleanFlag.N.getValue(). So rows go only when the update leaves that
			// value. For example, setting group_valid of row 5 to that value deletes the data rows
			// whose data0 is 5 and whose mimetype is a group index.
			sql.append(" delete from data where (");
			sql.append("mimetype = ").append(ECP_GROUP_TYPE);
			sql.append(" OR ");
			sql.append("mimetype = ").append(GROUP_TYPE);
			sql.append(") AND data0 = old.").append(GroupsColumns._ID);
			sql.append(" AND new.").append(GroupsColumns.GROUP_VALID).append(" = ").append(BooleanFlag.N.getValue()).append(";");
			// The cloud-group delete runs in the same trigger body, so one qualifying update
			// clears both tables.
			sql.append(buildDeleteCloudGroupSql());
			sql.append("END;");

			AppLog.logWarn(sql.toString());
			AppLog.logError(sql.toString());
			db.execSQL(sql.toString());

			result = true;
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a delete of the ecp_group_for_cloud rows whose user_id and group_id equal the updated
	 * row's old user_id and old group_uid, gated by new.group_valid. The statement uses old. and
	 * new., so it only works inside a row trigger on groups.
	 */
	private static String buildDeleteCloudGroupSql() {
		final StringBuilder sql = new StringBuilder();
		sql.append("delete  from ecp_group_for_cloud where ( ");
		sql.append("user_id = old.").append(GroupsColumns.USER_ID);
		sql.append(" and ");
		sql.append("group_id = old.").append(GroupsColumns.GROUP_UID).append(" ");
		sql.append(") ").append(" AND new.").append(GroupsColumns.GROUP_VALID).append(" = ").append(BooleanFlag.N.getValue()).append(";");
		return sql.toString();
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Each updated row fires the trigger, so setting group_valid to BooleanFlag.N's value here
		// also deletes the related data and ecp_group_for_cloud rows.
		return db.update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriType, Uri uri, String selection, String[] selectionArgs) {

		// Only UPDATE has a trigger, so deleting rows here leaves data and ecp_group_for_cloud
		// rows unchanged.
		return db.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriType, Uri uri, String[] columns, String selection, String[] wheres, String orderBy) {

		Cursor cursor = db.query(TABLE_NAME, columns, selection, wheres, null, null, orderBy);

		return cursor;
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values) {

		long id = db.insert(TABLE_NAME, null, values);

		// The Uri text is the new _id, or -1 when SQLiteDatabase.insert fails.
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		// Returns null for every uriType.
		return null;
	}
}
