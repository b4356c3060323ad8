/*
 * Runs the data migration after a schema upgrade as a queued task. The constructor obtains a
 * LegacyDataImporter for the database and version pair. execute reports progress through the
 * ActionCallback, imports data, deletes the old database in a finally block, and then submits an
 * UpgradeFollowUpTask at WAKE_UP priority.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUpgradeTask extends Task {

    private static final int KITKAT_SDK_LEVEL = 19;
    public static final int UPGRADE_TASK_TYPE = -131147;
    final LegacyDataImporter helper;
    final int oldVersion, newVersion;
    final Context context;
    final ActionCallback listener2;

    public DatabaseUpgradeTask(Context context, ActionCallback handler,
            SQLiteDatabase db, int oldV, int newV) {
        super(UPGRADE_TASK_TYPE);
        this.context = context;
        this.listener2 = handler;
        this.oldVersion = oldV;
        this.newVersion = newV;
        this.helper = LegacyDataImporter.getInstance(context, handler,
                db, oldV, newV);
    }

    @Override
    public final int getRetryCount() {
        return UPGRADE_TASK_TYPE;
    }

    @Override
    public final void execute() {
        try {
            LegacyDataImporter.logInfo("--------------run!---------------"
                    + listener2);
            long start = System.currentTimeMillis();
            listener2.showProgress(
                    ActionRequest.horizontal,
                    100);
            // Imports run only when the previous schema version is 19 or higher; lower versions go
            // straight to the complete state. The 80 and 20 passed to the two imports add up to
            // the 100 given to showProgress.
            if (oldVersion >= KITKAT_SDK_LEVEL) {
                helper.importAllData(80);
                helper.importContactCards(20);
                listener2.onProgress(ActionRequest.percent, 100);
            }
            long end = System.currentTimeMillis();
            listener2.notifyState(ActionRequest.complete);
            LegacyDataImporter.logInfo("--------------run!-------用时：("
                    + (end - start) / 1000 + ")--------");
        } catch (Exception e) {
            listener2.notifyState(ActionRequest.error);
            e.printStackTrace();
        } finally {
            // This runs after both success and error, so the old database is deleted even when an
            // import throws. If the deletion itself throws, the follow-up task below is never
            // submitted.
            helper.deleteOldDatabase();
        }
        submit(new UpgradeFollowUpTask(this), Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
