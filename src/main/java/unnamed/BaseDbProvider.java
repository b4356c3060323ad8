package unnamed;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A ContentProvider over one SQLite database whose tables and views are ProviderTables. The
 * subclass names its authority and registers its tables; the database helper here creates each
 * table through its create hooks and hands upgrades to the subclass.
 */
public abstract class BaseDbProvider extends ContentProvider {
	private final ProviderConfig config = new ProviderConfig();
	private final List<ProviderTable> matchTables = new ArrayList<ProviderTable>();
	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DatabaseHelper helper;

	public abstract String getAuthority();

	protected abstract void registerTables(ProviderConfig config);

	protected abstract boolean upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion,
			ProviderConfig config);

	@Override
	public boolean onCreate() {
		registerTables(config);
		for (ProviderTable table : config.getTables()) {
			for (String path : table.getAuthorities()) {
				matcher.addURI(getAuthority(), path, matchTables.size());
				matchTables.add(table);
			}
		}
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private ProviderTable tableFor(Uri uri) {
		int match = matcher.match(uri);
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return matchTables.get(match);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return tableFor(uri).query(helper.getWritableDatabase(), getContext(), matcher.match(uri), uri,
				projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return tableFor(uri).getType(matcher.match(uri));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return tableFor(uri).insert(helper.getWritableDatabase(), getContext(), matcher.match(uri), uri,
				values);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return tableFor(uri).delete(helper.getWritableDatabase(), getContext(), matcher.match(uri), uri,
				selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return tableFor(uri).update(helper.getWritableDatabase(), getContext(), matcher.match(uri), uri,
				values, selection, selectionArgs);
	}

	/**
	 * Applies the operations in one transaction: all of them or none.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	private final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, config.dbName, null, config.dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Context context = getContext();
			for (ProviderTable table : config.getTables()) {
				table.createTable(db, context);
				table.createIndexes(db, context);
				table.createTriggers(db, context);
				table.createExtras(db, context);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			upgradeDatabase(db, oldVersion, newVersion, config);
		}
	}
}
