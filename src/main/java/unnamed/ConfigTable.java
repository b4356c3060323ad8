/*
 * Creates and serves the config table, which holds key/value text pairs with an autoincrement _id.
 * The CRUD overrides forward unchanged to SQLiteDatabase on that fixed name, ignoring match, URI
 * and Context. createExtras seeds one row per listed PreferenceKey, so it needs createTable to
 * have run first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ConfigTable extends ProviderTable {

    public static final String TABLE_NAME = "config";

    private static final String[] AUTHORITIES = new String[] {"ecp.config"};

    public ConfigTable(ProviderConfig config) {
        super(config);
        this.tableName = TABLE_NAME;
        this.authorities = AUTHORITIES;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
                      String whereClause, String[] whereArgs) {
        // key is not unique, so an update filtered by key changes every row holding that key.
        return db.update(ConfigTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int match, Uri uri, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row, including the seeded ones.
        return db.delete(ConfigTable.TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        // match and uri are ignored; callers filter through selection.
        return db.query(ConfigTable.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
        long id = db.insert(ConfigTable.TABLE_NAME, null, values);
        // Returns the new _id as a bare number string, or "-1" when db.insert fails.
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
            sql.append("CREATE TABLE IF NOT EXISTS " + ConfigTable.TABLE_NAME + "(");
            // AUTOINCREMENT stops SQLite from reusing the _id of deleted rows.
            sql.append("_id integer primary key autoincrement,");
            // key has no UNIQUE constraint, so several rows may share one key.
            sql.append("key text,");
            sql.append("value text");
            sql.append(");");

            // IF NOT EXISTS keeps an existing table as it is; errors are logged and return false.
            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            AppLog.logVerbose(ConfigTable.TABLE_NAME, e);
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

    /**
     * Seeds sixteen rows, one per PreferenceKey listed, using bound arguments. There is no
     * try/catch, so an SQL error propagates to the caller instead of returning false. With no
     * unique key, a second call adds another copy of every row.
     */
    @Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
        // Each value is stored as the text 0, because the column is declared text and the argument
        // is a String.
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.sms_already_load.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.sms_observer_load.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.contacts_already_load.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_version.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_propnum.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_url.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_compel.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_notice_before.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_notice_after.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_download_type.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_packname.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_dl_filename.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.auto_update_default_choose.getValue(), "0" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.yiliao_helper_status.getValue(), "0" });
        // This entry alone starts at -1; every other seeded value is 0.
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.last_calllogId.getValue(), "-1" });
        db.execSQL("insert into config(key,value) values(?,?)", new String[] { PreferenceKey.shortcut.getValue(), "0" });
        // Reached only after all sixteen inserts succeed.
        return true;
    }
}
