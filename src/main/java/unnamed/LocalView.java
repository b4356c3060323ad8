/*
 * Defines local_view, a SQLite view of phone entries in the data table joined to their contacts.
 * Only rows with the phone mimetype and ref_local equal to 1 are kept. Generic data columns are
 * renamed to phone fields, for example data0 to phone and data6 to phone_checked, and rows come
 * out ordered by contact id. createTable is the only create step that does work; other calls go
 * straight to SQLiteDatabase under the view name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 本地视图
 * 
 *
 */
public final class LocalView extends ProviderTable {

	/**
	 * The phone mimetype index is read from ContactFieldIndex while the class initializes; a
	 * missing name makes the unboxing throw.
	 */
	protected static final int PHONE_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue());

	public LocalView(ProviderConfig config) {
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
			StringBuilder sql = new StringBuilder("");
			// IF NOT EXISTS leaves an existing view unchanged, so edits to this SELECT only reach
			// databases that do not have it yet.
			sql.append("CREATE VIEW IF NOT EXISTS ").append(VIEW_NAME).append(" AS ");
			// These aliases are literal strings, not column constants, so callers must use exactly
			// these names, such as phone, lookupkey and check_time.
			sql.append("select ").append("a.contact_id as contact_id").append(",");
			sql.append("b.user_id as user_id").append(",");
			sql.append("a.data0 as phone").append(",");
			sql.append("a.data4 as lookupkey").append(",");
			sql.append("a.data1 as phone_type").append(",");
			sql.append("b.showname as showname").append(",");
			sql.append("b.local_contact_id as local_contact_id").append(",");

			
			sql.append("a.ref_ecp as ref_ecp").append(",");
			sql.append("a.data6 as phone_checked").append(",");
			sql.append("a.data5 as phone_ecpaccount").append(",");
			// check_time has no trailing comma because it is the last column before FROM.
			sql.append("a.data8 as check_time ");
			
			// The left join keeps phone rows whose contact is missing, with user_id, showname and
			// local_contact_id then NULL.
			sql.append("from data a left join contact b ");
			sql.append(" on a.contact_id = b._id ");
			// The mimetype index is spliced in as a number when the view is created, and only rows
			// whose ref_local is 1 pass.
			sql.append(" where a.mimetype = ").append(PHONE_TYPE).append(" and a.ref_local = 1 ");
			sql.append(" order by a.contact_id asc ");
			sql.append(";");
			
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
			
		} catch (Exception exp) {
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
	
	public static final String VIEW_NAME = "local_view";// 表视图名称
	
	/** 接口地址 */
	private static final String[] AUTHORITIES = new String[] { "ecp." + VIEW_NAME };
}
