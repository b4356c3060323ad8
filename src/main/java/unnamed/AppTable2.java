/*
 * Exposes the app table through the ProviderTable interface: each CRUD method passes its arguments
 * straight to SQLiteDatabase on the fixed table name, ignoring the URI and match code. createTable
 * builds the schema whose column names match AppColumns, while indexes, triggers and extras are
 * no-ops that report success. The constructor stores the table name and authority in the inherited
 * fields of the base class.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * App Table
 *
 */
public final class AppTable2 extends ProviderTable {

    public final static String tableName = "app";
    private final static String[] authorities = new String[]{"ecp.app"};

    public AppTable2(ProviderConfig config) {
        super(config);
        // Both assignments write the inherited fields, which the static fields of the same name
        // shadow inside this class, so the super. prefix is needed to reach them.
        super.tableName = tableName;
        super.authorities = authorities;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int uriMatcherCode, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName, values, selection, selectionArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int uriMatcherCode, Uri uri, String selection, String[] selectionArgs) {
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int uriMatchercode, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int uriMatchercode, Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; that number becomes a
        // bare URI such as "5" or "-1", not a content URI carrying the authority.
        return Uri.parse(db.insert(tableName, null, values) + "");
    }

    @Override
    public final String getType(int uriMatchercode) {
        // No MIME type is reported for any match code.
        return null;
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        try {
            final StringBuilder sql = new StringBuilder();
            // IF NOT EXISTS lets this run again on an existing database without failing; it does
            // not alter a table that already exists with another layout.
            sql.append("CREATE TABLE IF NOT EXISTS app(");

            sql.append("appid INTEGER PRIMARY KEY NOT NULL,");

            sql.append("packname VARCHAR(100) NOT NULL,");

            sql.append("appname VARCHAR(50) NOT NULL,");

            sql.append("appsize BIGINT NOT NULL,");

            sql.append("iconurl VARCHAR(200) NOT NULL,");

            sql.append("bigiconurl VARCHAR(200),");

            sql.append("apptype VARCHAR(20) NOT NULL,");

            sql.append("status INTEGER NOT NULL,");

            // Every column here except bigiconurl, updateinfo and appinfo is NOT NULL, so an
            // insert that omits one is rejected and insert yields -1.
            sql.append("isupdate CHAR(1) NOT NULL,");

            sql.append("appurl VARCHAR(200) NOT NULL, ");

            sql.append("updateinfo TEXT,");

            sql.append("appinfo TEXT,");

            sql.append("version VARCHAR(50) NOT NULL, ");

            sql.append("updatetag VARCHAR(2) NOT NULL");

            sql.append(");");
            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            // Any failure, such as a syntax error in the built statement, is logged and reported
            // as false instead of being thrown.
            AppLog.logVerbose(tableName, ex);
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
