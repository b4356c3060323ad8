package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A provider table or view served as it is: queries, inserts, updates and deletes go straight to
 * tableName. Subclasses give the name, the path and the CREATE statement.
 */
public abstract class PlainTable extends ProviderTable {

	protected PlainTable(ProviderConfig config, String name) {
		super(config);
		tableName = name;
		authorities = new String[] { "ecp." + name };
	}

	/**
	 * The CREATE TABLE or CREATE VIEW statement.
	 */
	protected abstract String createSql();

	@Override
	public int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		return db.update(tableName, values, selection, selectionArgs);
	}

	@Override
	public int delete(SQLiteDatabase db, Context context, int match, Uri uri, String selection,
			String[] selectionArgs) {
		return db.delete(tableName, selection, selectionArgs);
	}

	@Override
	public Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the new row id as a Uri, "-1" when the insert failed.
	 */
	@Override
	public Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
		return Uri.parse(String.valueOf(db.insert(tableName, null, values)));
	}

	@Override
	public String getType(int match) {
		return null;
	}

	@Override
	public boolean createTable(SQLiteDatabase db, Context context) {
		try {
			String sql = createSql();
			AppLog.logWarn(sql);
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			AppLog.logVerbose(tableName, e);
			return false;
		}
	}

	@Override
	public boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public boolean createTriggers(SQLiteDatabase db, Context context) {
		return true;
	}
}
