/*
 * Hands the bundle built by FetchPhoneKeyTask (url, ok and, on success, phone and key) to
 * listeners under code 65566, the counterpart of -65566; refreshContent drops the bundle first.
 */
package unnamed;

import android.os.Bundle;

public final class FetchPhoneKeyResult extends TaskResult2 {
    final FetchPhoneKeyTask task;
    public Bundle bundle;
    public static final int TYPE_RESULT = 65566;

    public FetchPhoneKeyResult(FetchPhoneKeyTask taskArg0, Bundle b) {
        super();
        this.task = taskArg0;
        this.bundle = b;
    }

    @Override
    public int getRetryCount() {
        return TYPE_RESULT;
    }

    @Override
    public void refreshContent() {
        bundle = null;
        super.refreshContent();
    }
}
