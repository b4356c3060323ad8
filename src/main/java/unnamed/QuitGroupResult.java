/*
 * Result of a QuitGroupTask that carries the bundle built there with type, ok and gid;
 * refreshContent nulls it before the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class QuitGroupResult extends TaskResult2 {
    public static final int RESULT_CODE = 65589;
    final QuitGroupTask owner;
    public Bundle data;

    public QuitGroupResult(QuitGroupTask owner, Bundle data) {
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
