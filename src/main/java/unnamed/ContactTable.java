/*
 * Backs the contact table of a provider. Update, delete, query and insert pass their arguments
 * straight to SQLiteDatabase on that table and ignore uriType and uri. createTriggers links each
 * contact to the data and weight tables by contact_id. Inserting a contact adds a weight row, and
 * deleting one removes its data and weight rows. After an update, a trigger refills an empty
 * showname from the contact's data row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Provider table holding contacts.
 */
public final class ContactTable extends ProviderTable {

	public static final String TABLE_NAME = "contact";
	private static final String[] SOURCE_TABLES = { "ecp." + TABLE_NAME };

	private static final String INSERT_TRIGGER_NAME = TABLE_NAME
			+ "_insert_tig";

	private static final String DELETE_TRIGGER_NAME = TABLE_NAME
			+ "_delete_tig";

	private static final String UPDATE_TRIGGER_NAME = TABLE_NAME
			+ "_update_tig";

	/**
	 * Looked up once at class load and written as a number literal into the update trigger, so
	 * only data rows with this mimetype are read.
	 */
	protected static final int MIMETYPE_ID = (Integer) ContactFieldIndex.getNameToIndex()
			.get(ChatField.ecp_info.getValue());

	public ContactTable(ProviderConfig config) {
		super(config);
		tableName = TABLE_NAME;
		super.authorities = SOURCE_TABLES;
	}

	/**
	 * Builds the statement that fills an empty showname from the contact's
	 * data rows.
	 */
	private static String buildShownameUpdateSql() {
		String tail = ") from data b where b.contact_id = old._id and b.mimetype = " + MIMETYPE_ID + ")";
		return "update contact set showname = (select coalesce(b.data8,b.data7,b.data6,null" + tail
				+ " where _id = old._id and local_contact_id = 0 and (showname is null or showname = '') and roster_count > 0 ;";
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriType,
			Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		// Selection goes to SQLite as given, so a null selection updates every row.
		return db.update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriType, Uri uri,
			String selection, String[] selectionArgs) {

		// A null selection deletes all rows, and the delete trigger then removes each one's data
		// and weight rows.
		return db.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriType,
			Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriType, Uri uri,
			ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 on error. The Uri holds only that
		// number as text, so id 7 gives the Uri "7".
		long id = db.insert(TABLE_NAME, null, values);
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		return null;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {

		boolean result = false;
		try {
			StringBuilder sql = new StringBuilder();
			// IF NOT EXISTS lets a repeat call succeed without changing an existing table.
			sql.append("CREATE TABLE IF NOT EXISTS ")
					.append(TABLE_NAME).append("(")
					.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
					.append("user_id VARCHAR(50) NOT NULL,")
					.append("showname VARCHAR(50),")
					.append("group_mask BIGINT DEFAULT 0,")
					.append("weight_value INTEGER DEFAULT 0,")
					.append("weight_weight_value INTEGER DEFAULT 0,")
					.append("weight_status INTEGER DEFAULT 1,")
					.append("local_contact_id INTEGER DEFAULT 0,")
					.append("local_contact_version INTEGER DEFAULT 1,")
					.append("local_contact_sync INTEGER DEFAULT 0,")
					.append("roster_count INTEGER DEFAULT 0")
					.append(");");
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
		} catch (Exception e) {
			// Any failure is only logged, and false is returned.
			AppLog.logVerbose(TABLE_NAME, e);
		}
		return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {

		return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {

		boolean result = false;
		try {
			StringBuilder sql = new StringBuilder();
			// There is no IF NOT EXISTS here. If this trigger already exists, execSQL throws, so
			// false is returned and the insert and update triggers are not created by this call.
			sql.append("CREATE TRIGGER ").append(DELETE_TRIGGER_NAME).append(" ")
					.append("AFTER DELETE ").append("ON ")
					.append(TABLE_NAME).append(" FOR EACH ROW ")
					.append("BEGIN ")
					.append(" delete from data"
							+ " where contact_id = old._id;")
					.append(" delete from weight"
							+ " where contact_id = old._id;").append("END;");
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			// Each new contact gets a weight row that holds only its contact_id.
			sql.append("CREATE TRIGGER ").append(INSERT_TRIGGER_NAME)
					.append(" ").append("AFTER INSERT ").append("ON ")
					.append(TABLE_NAME).append(" FOR EACH ROW ").append("BEGIN ")
					.append("insert into weight(contact_id) values(new._id);")
					.append("END;");
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			// Applies only to contacts with local_contact_id 0, a null or empty showname, and
			// roster_count above 0. For these, showname becomes the first non-null of data8, data7
			// and data6 from the matching data row, or null if there is no such row.
			sql.append("CREATE TRIGGER ").append(UPDATE_TRIGGER_NAME)
					.append(" ").append("AFTER UPDATE ").append("ON ")
					.append(TABLE_NAME).append(" FOR EACH ROW ").append("BEGIN ")
					.append("update contact set showname = ")
					.append("(select coalesce(b.data8,b.data7,b.data6,null")
					.append(") from data b where b.contact_id = old._id")
					.append(" and b.mimetype = " + MIMETYPE_ID + ")")
					.append(" where _id = old._id and local_contact_id = 0 and (showname is null or showname = '') and roster_count > 0 ;").append("END;");
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
		} catch (Exception e) {
			// Triggers created before the failure stay in place.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {

		// Nothing extra is created, and true is always returned.
		return true;
	}


}
