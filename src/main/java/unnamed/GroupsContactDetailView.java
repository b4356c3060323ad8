/*
 * Defines groups_contact_detail_view, a SQLite view listing each group-membership row of the data
 * table. Each row carries its contact's fields from contact and its group's fields from groups. A
 * data row is kept when its mimetype equals either group index, which is looked up once from
 * ContactFieldIndex when the class loads. Generic data columns are renamed, for example data0 to
 * group_id and data5 to ecp_account, and rows are ordered by contact id. createTable is the only
 * create step that does work; the other methods pass calls straight to SQLiteDatabase under the
 * view name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 群组视图，用于通讯录群组展示细节
 * 
 *
 */
public final class GroupsContactDetailView extends ProviderTable {
	/**
	 * Both indexes come from ContactFieldIndex.getNameToIndex() during class initialization. If a
	 * name has no entry, unboxing the null Integer throws and the class fails to initialize.
	 */
	protected static final int GROUP_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.group.getValue());
	protected static final int ECP_GROUP_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue());

	public GroupsContactDetailView(ProviderConfig config) {
		super(config);
		tableName = VIEW_NAME;
		authorities = AUTHORITIES;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			final StringBuilder sql = new StringBuilder("");
			sql.append("CREATE VIEW IF NOT EXISTS ").append(VIEW_NAME).append(" AS ");
			sql.append("select ");
			// Each column is aliased to a GroupsContactDetailColumns constant, and those constants
			// are the names callers read from the view.
			sql.append("a.contact_id as ").append(GroupsContactDetailColumns.CONTACT_ID).append(",");
			sql.append("b.user_id as ").append(GroupsContactDetailColumns.USER_ID).append(",");
			sql.append("b.showname as ").append(GroupsContactDetailColumns.SHOWNAME).append(",");
			sql.append("a.data5 as ").append(GroupsContactDetailColumns.ECP_ACCOUNT).append(",");
			sql.append("a.data4 as ").append(GroupsContactDetailColumns.LOOKUP_KEY).append(",");

			// data0 holds a groups _id; the join below matches it against c._id, so the group
			// name, uid, type, etag and order columns come from that groups row.
			sql.append("a.data0 as ").append(GroupsContactDetailColumns.GROUP_ID).append(",");
			// DATA2群组所属
			sql.append("a.data2 as ").append(GroupsContactDetailColumns.GROUP_MASK).append(",");
			// group_mask is taken from the data row and contact_group_mask from the contact row,
			// so both masks stay available under separate names.
			sql.append("b.group_mask as ").append(GroupsContactDetailColumns.CONTACT_GROUP_MASK).append(",");
			sql.append("c.").append(GroupsColumns.GROUP_NAME).append(" as ").append(GroupsContactDetailColumns.GROUP_NAME).append(",");
			
			sql.append("c.").append(GroupsColumns.GROUP_UID).append(" as ").append(GroupsContactDetailColumns.GROUP_UID).append(",");
			sql.append("c.").append(GroupsColumns.GROUP_TYPE).append(" as ").append(GroupsContactDetailColumns.GROUP_TYPE).append(",");
			sql.append("c.").append(GroupsColumns.GROUP_ETAG).append(" as ").append(GroupsContactDetailColumns.GROUP_ETAG).append(",");
			sql.append("c.").append(GroupsColumns.GROUP_ORDER).append(" as ").append(GroupsContactDetailColumns.GROUP_ORDER).append(",");

			sql.append("b.weight_value as ").append(GroupsContactDetailColumns.WEIGHT_VALUE).append(",");
			sql.append("b.weight_weight_value as ").append(GroupsContactDetailColumns.WEIGHT_WEIGHT_VALUE).append(",");
			sql.append("a.ref_local as ").append(GroupsContactDetailColumns.REF_LOCAL).append(",");
			sql.append("a.ref_ecp as ").append(GroupsContactDetailColumns.REF_ECP).append(" ");

			sql.append(" from data a");
			// Left joins keep a data row even when no contact or groups row matches; the columns
			// from the missing side are then NULL.
			sql.append(" left join contact b ");
			sql.append(" on a.contact_id = b._id ");
			sql.append(" left join ").append(GroupsTable.TABLE_NAME).append(" c ");
			sql.append(" on a.data0 = c.").append(GroupsColumns._ID).append(" ");
			sql.append(" where ").append("(");
			// The two mimetype indexes are spliced in as numbers when the view is created, so a
			// later change to the index map does not reach an existing view.
			sql.append("a.mimetype = ").append(GROUP_TYPE);
			sql.append(" or ");
			sql.append("a.mimetype = ").append(ECP_GROUP_TYPE);
			sql.append(")");
			sql.append(" order by a.contact_id asc ");
			sql.append(";");

			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;

		}
		catch (Exception exp) {
			// Any exception is logged under the view name and false is returned.
			AppLog.logVerbose(VIEW_NAME, exp);
		}

		return result;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(VIEW_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriType, Uri uri, String selection, String[] selectionArgs) {

		return db.delete(VIEW_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriType, Uri uri, String[] columns, String selection, String[] wheres, String orderBy) {

		// The caller receives the Cursor and must close it.
		Cursor cursor = db.query(VIEW_NAME, columns, selection, wheres, null, null, orderBy);

		return cursor;
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values) {

		long id = db.insert(VIEW_NAME, null, values);

		// The Uri text is the value SQLiteDatabase.insert returned, -1 on failure.
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		return null;
	}

	public static final String VIEW_NAME = "groups_contact_detail_view";// 表视图名称

	/** 接口地址 */
	private static final String[] AUTHORITIES = new String[] { "ecp." + VIEW_NAME };
}
