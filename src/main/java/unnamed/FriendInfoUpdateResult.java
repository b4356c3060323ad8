package unnamed;

import android.os.Bundle;

/**
 * Carries the args bundle of FriendInfoUpdateTask. refreshContent nulls it before the base refresh.
 */
public final class FriendInfoUpdateResult extends TaskResult2 {
    public static final int RESULT_CODE = 65596;
    final FriendInfoUpdateTask owner;
    public Bundle data;

    public FriendInfoUpdateResult(FriendInfoUpdateTask owner, Bundle data) {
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
