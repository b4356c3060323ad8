package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One table or view of a BaseDbProvider. Each path in authorities is served under the provider's
 * authority ("content://&lt;authority&gt;/&lt;path&gt;"); match is the provider's code for that path.
 * The create hooks run in this order when the database is created: createTable, createIndexes,
 * createTriggers, createExtras (initial rows).
 */
public abstract class ProviderTable {
	protected final ProviderConfig config;
	protected String tableName;
	protected String[] authorities;

	public ProviderTable(ProviderConfig config) {
		this.config = config;
	}

	public final String getTableName() {
		return tableName;
	}

	public final String[] getAuthorities() {
		return authorities;
	}

	public abstract int update(SQLiteDatabase db, Context context, int match, Uri uri,
			ContentValues values, String selection, String[] selectionArgs);

	public abstract int delete(SQLiteDatabase db, Context context, int match, Uri uri,
			String selection, String[] selectionArgs);

	public abstract Cursor query(SQLiteDatabase db, Context context, int match, Uri uri,
			String[] projection, String selection, String[] selectionArgs, String sortOrder);

	public abstract Uri insert(SQLiteDatabase db, Context context, int match, Uri uri,
			ContentValues values);

	public abstract String getType(int match);

	public abstract boolean createTable(SQLiteDatabase db, Context context);

	public abstract boolean createIndexes(SQLiteDatabase db, Context context);

	public abstract boolean createTriggers(SQLiteDatabase db, Context context);

	public boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}
}
