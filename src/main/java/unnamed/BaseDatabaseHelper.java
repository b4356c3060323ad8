/*
 * Opens the SQLite database named "ecp" at schema version 40 through SQLiteOpenHelper. Creation
 * adds no tables, and each upgrade is handed to the subclass's upgradeDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ecp";
    /**
     * Raising this number makes the next open call onUpgrade with the stored version and the new
     * one.
     */
    private static final int DATABASE_VERSION = 40;

    public BaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, newVersion);
    }

    public abstract void upgradeDatabase(SQLiteDatabase db, int oldVersion,
            int newVersion);
}
