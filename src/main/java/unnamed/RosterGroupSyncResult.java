/*
 * Result of a RosterGroupSyncTask2 that carries its args bundle; refreshContent nulls it before
 * the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class RosterGroupSyncResult extends TaskResult2 {
    public static final int RESULT_CODE = 65593;
    final RosterGroupSyncTask2 owner;
    public Bundle data;

    public RosterGroupSyncResult(RosterGroupSyncTask2 owner, Bundle data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public int getRetryCount() {
        return RESULT_CODE;
    }

    @Override
    public void refreshContent() {
        this.data = null;
        super.refreshContent();
    }
}
