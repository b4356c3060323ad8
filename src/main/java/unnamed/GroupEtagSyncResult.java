/*
 * Result of a GroupEtagSyncTask that carries its args bundle; refreshContent drops the bundle
 * reference before the base refresh runs.
 */
package unnamed;

import android.os.Bundle;

public final class GroupEtagSyncResult extends TaskResult2 {
    public static final int RESULT_CODE = 65592;
    final GroupEtagSyncTask owner;
    public Bundle data;

    public GroupEtagSyncResult(GroupEtagSyncTask owner, Bundle data) {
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
