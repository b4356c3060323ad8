/*
 * Creates and serves the commonInfo key-value table. createTable makes a text table keyed by key,
 * and the CRUD overrides forward unchanged to SQLiteDatabase on that fixed name, ignoring match,
 * URI and Context. No indexes, triggers or seed rows are added.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CommonInfoTable extends ProviderTable {

    public static final String TABLE_NAME = "commonInfo";

    private static final String[] AUTHORITIES = new String[] {"ecp.commonInfo"};

    public CommonInfoTable(ProviderConfig config) {
        super(config);
        this.tableName = TABLE_NAME;
        this.authorities = AUTHORITIES;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
                      String whereClause, String[] whereArgs) {
        // A null whereClause updates every row; the method returns the count of rows changed.
        return db.update(CommonInfoTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int match, Uri uri, String whereClause, String[] whereArgs) {
        return db.delete(CommonInfoTable.TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return db.query(CommonInfoTable.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
        long id = db.insert(CommonInfoTable.TABLE_NAME, null, values);
        // key is the primary key, so inserting an existing key fails and the Uri reads "-1".
        // Otherwise the number is SQLite's implicit rowid, because a VARCHAR key is not an alias
        // for it.
        return Uri.parse(String.valueOf(id));
    }

    @Override
    public final String getType(int match) {
        return null;
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        try {
            StringBuffer sql = new StringBuffer();
            // IF NOT EXISTS makes a repeat call leave an existing table as it is.
            sql.append("CREATE TABLE IF NOT EXISTS " + CommonInfoTable.TABLE_NAME + "(");
            // SQLite does not enforce the VARCHAR(50) length, so longer keys are stored whole.
            sql.append("key VARCHAR(50) PRIMARY KEY,");       //键
            sql.append("value TEXT");                         //值
            sql.append(");");

            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            // SQL errors are logged here and reported as false instead of thrown.
            AppLog.logVerbose(CommonInfoTable.TABLE_NAME, e);
        }

        return false;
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
