/*
 * Result carrying the bundle UnreadHistoryTask built or received; refreshContent clears the bundle
 * reference, then runs the inherited cleanup.
 */
package unnamed;

import android.os.Bundle;

public final class UnreadHistoryResult extends TaskResult2 {
	public static final int TASK_CODE = 65582;

	final UnreadHistoryTask owner;

	public Bundle bundle;

	public UnreadHistoryResult(UnreadHistoryTask owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		bundle = null;
		super.refreshContent();
	}

}
