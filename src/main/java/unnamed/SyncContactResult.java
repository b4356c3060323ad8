/*
 * Result of a SyncContactTask that carries its args bundle; refreshContent nulls it before the
 * base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class SyncContactResult extends TaskResult2 {
    public static final int RESULT_CODE = 65610;
    final SyncContactTask owner;
    public Bundle data;

    public SyncContactResult(SyncContactTask owner, Bundle data) {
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
