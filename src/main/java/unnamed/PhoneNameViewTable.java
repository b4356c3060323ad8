/*
 * Defines phone_name_view, which lists phone-related data rows together with their contact's user
 * and display name, and routes provider calls to it through SQLiteDatabase. Three mimetype numbers
 * are looked up once, when the class loads, and written into the view's WHERE clause as literals.
 * createTable logs the SQL and returns false if execution fails. The other setup steps do nothing
 * and return true.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 手机号与好友呢称视图
 */
public final class PhoneNameViewTable extends ProviderTable {
	public static final String viewName = "phone_name_view"; // 表名
	/**
	 * Resolved from ContactFieldIndex by ChatField name while the class initialises. If the map
	 * has no entry, unboxing the null value throws and the class fails to load.
	 */
	protected static final int phoneMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue());
	protected static final int ecpPhoneMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_phone.getValue());
	protected static final int ecpInfoMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());

	private static final String[] authorities = {"ecp.phone_name_view"};

	public PhoneNameViewTable(ProviderConfig config) {
		super(config);
		super.tableName = viewName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues, String s,
						String[] strings) {
		return sqLiteDatabase.update(viewName, contentValues, s, strings);
	}

	@Override
	public final int delete(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String s, String[] strings) {
		return sqLiteDatabase.delete(viewName, s, strings);
	}

	@Override
	public final Cursor query(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String[] strings, String s, String[] strings2,
						String s2) {
		return sqLiteDatabase.query(viewName, strings, s, strings2, null, null, s2);
	}

	@Override
	public final Uri insert(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues) {
		long row = sqLiteDatabase.insert(viewName, null, contentValues);
		// Unlike the other tables here, a failed insert (-1) gives null instead of a Uri; row 7
		// gives the Uri "7".
		return row == -1 ? null : Uri.parse(String.valueOf(row));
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
			sb.append("CREATE VIEW IF NOT EXISTS ").append(viewName).append(" AS ");
			// user_id, local_contact_id and showname come from contact, so a data row with no
			// matching contact still shows its phone but has null in those columns.
			sb.append("select a.contact_id as ").append(PhoneNameViewColumns.contactId).append(",");
			sb.append("b.local_contact_id as ").append(PhoneNameViewColumns.localContactId).append(",");
			sb.append("b.user_id as ").append(PhoneNameViewColumns.userId).append(",");
			sb.append("a.ref_ecp as ").append(PhoneNameViewColumns.refEcp).append(",");
			sb.append("a.data0 as ").append(PhoneNameViewColumns.phone).append(",");
			sb.append("b.showname as ").append(PhoneNameViewColumns.showName).append(",");
			sb.append("a.mimetype as ").append(PhoneNameViewColumns.mimeType).append(" ");
			sb.append(" from data a left join contact b ");
			sb.append(" on a.contact_id = b._id ");
			// Only rows whose mimetype equals one of the three looked-up numbers are listed. The
			// numbers are fixed in the view text, and IF NOT EXISTS keeps an existing view, so a
			// changed mapping takes effect only after the view is recreated.
			sb.append(" where (a.mimetype = ").append(phoneMimeType);
			sb.append(" or a.mimetype = ").append(ecpPhoneMimeType);
			sb.append(" or a.mimetype = ").append(ecpInfoMimeType).append(") ");
			// Rows come out in ascending contact_id order, which keeps the entries of one contact
			// together.
			sb.append(" order by a.contact_id asc ");
			sb.append(";");
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			result = true;
		} catch (Exception e) {
			AppLog.logVerbose(viewName, e);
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
