/*
 * Returns the filled search Bundle from RosterDetailSearchTask; refreshContent drops the Bundle
 * reference before base cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 好友详细搜索结果
 *
 */
public final class RosterDetailSearchResult extends TaskResult2 {

	public static final int TASK_ID = 65568;

	public Bundle args;

	final RosterDetailSearchTask owner;

	public RosterDetailSearchResult(RosterDetailSearchTask task, Bundle args) {
		owner = task;
		this.args = args;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		args = null;
		super.refreshContent();
	}

}
