/*
 * Wraps the Bundle filled by RosterSearchTask for delivery; refreshContent releases the Bundle
 * before the base class cleans up.
 */
package unnamed;

import android.os.Bundle;

/**
 * 好友搜索结果
 *
 */
public final class RosterSearchResult extends TaskResult2 {

	public static final int TASK_ID = 65611;

	public Bundle args;

	final RosterSearchTask owner;

	public RosterSearchResult(RosterSearchTask task,  Bundle args) {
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
