/*
 * Result of a SyncOrganizationTask that carries its args bundle; refreshContent nulls it before
 * the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class SyncOrganizationResult extends TaskResult2 {
    public static final int RESULT_CODE = 65600;
    final SyncOrganizationTask owner;
    public Bundle data;

    public SyncOrganizationResult(SyncOrganizationTask owner, Bundle data) {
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
