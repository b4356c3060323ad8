/*
 * Creates phone_lookup_view, which joins each data row to its contact row, while answering every
 * provider call with 0 or null without touching the database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class PhoneLookupViewTable extends ProviderTable {
	public static final String viewName = "phone_lookup_view";
	private static final String[] authorities = {"ecp.phone_lookup_view"};

	/**
	 * Private, so only code inside this class can construct an instance.
	 */
	private PhoneLookupViewTable(ProviderConfig config) {
		super(config);
		super.tableName = viewName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i, Uri uri, ContentValues contentValues, String s, String[] strings) {
		// Ignores all of its arguments and reports zero rows changed; delete behaves the same way.
		return 0;
	}

	@Override
	public final int delete(SQLiteDatabase sqLiteDatabase, Context context, int i, Uri uri, String s, String[] strings) {
		return 0;
	}

	@Override
	public final Cursor query(SQLiteDatabase sqLiteDatabase, Context context, int i, Uri uri, String[] strings, String s, String[] strings2, String s2) {
		// No cursor is ever produced here; callers always get null.
		return null;
	}

	@Override
	public final Uri insert(SQLiteDatabase sqLiteDatabase, Context context, int i, Uri uri, ContentValues contentValues) {
		return null;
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
			// Selecting a.* and b.* returns every column of both tables. The left join keeps data
			// rows whose contact_id matches no contact, with the contact columns set to null.
			sb.append("select a.*, b.* from data a ");
			sb.append("left join contact b ");
			sb.append("on a.contact_id = b._id");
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
	public final boolean createIndexes(SQLiteDatabase sqLiteDatabase, Context context) {
		// Unlike createTable, these setup steps do nothing and report false.
		return false;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase sqLiteDatabase, Context context) {
		return false;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase sqLiteDatabase, Context context) {
		return false;
	}
}
