/*
 * Keeps one process-wide helper for the "ecp" database and routes schema upgrades to the main
 * activity's mediaPresenter. getInstance must run before openDatabase, because openDatabase
 * dereferences the static instance. The activity and callback stored by the first call are the
 * ones every later upgrade uses.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavivex.android.ecp.MainFrontActivity;

public final class EcpDatabaseHelper extends BaseDatabaseHelper {
    private static MainFrontActivity activity;
    private static EcpDatabaseHelper instance;
    private static SQLiteDatabase database;
    private static ActionCallback upgradeHandler;

    private EcpDatabaseHelper(Context context) {
        super(context);
    }

    public static EcpDatabaseHelper getInstance(MainFrontActivity context,
            ActionCallback handler) {

        // Arguments are taken only when no instance exists yet; later calls return the existing
        // helper and ignore both.
        if (instance == null) {
            if (activity == null) {
                activity = context;
            }
            if (upgradeHandler == null) {
                upgradeHandler = handler;
            }
            instance = new EcpDatabaseHelper(context);
        }
        return instance;
    }

    public static void openDatabase() {
        if (database == null) {
            database = instance.getReadableDatabase();
        } else if (database != null) {
            // A closed handle is replaced by a fresh getReadableDatabase call, which can itself
            // trigger onUpgrade when the stored version is older.
            if (!database.isOpen()) {
                database = instance.getReadableDatabase();
            }
        }
    }

    @Override
    public final void upgradeDatabase(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        LegacyDataImporter.logInfo("oldVersion=" + oldVersion + " newVersion="
                + newVersion);
        activity.mediaPresenter.runAndLog(upgradeHandler, db, oldVersion, newVersion);
    }
}
