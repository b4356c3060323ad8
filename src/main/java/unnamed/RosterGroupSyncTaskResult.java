/*
 * Passes the RosterGroupSyncTask's bundle to the result handler; its ok key is present only when
 * the sync ran.
 */
package unnamed;

import android.os.Bundle;

public final class RosterGroupSyncTaskResult extends TaskResult2
{
    public static final int TASK_TYPE = 65617;
    final RosterGroupSyncTask task;
    public Bundle args;

    public RosterGroupSyncTaskResult(RosterGroupSyncTask task, Bundle args)
    {
        this.task = task;
        this.args = args;
    }

    @Override
    public final int getRetryCount()
    {
        return 65617;
    }
}
