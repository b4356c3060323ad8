/*
 * Result of BatchInfoTask with the loaded batch contacts and the caller's command; code 131154
 * routes it back to BatchInfoAction.
 */
package unnamed;

import java.util.ArrayList;

final class BatchInfoEvent extends TaskResult {

	public static final int TYPE = 131154;
	ArrayList batchList;
	int cmdInt;
	final BatchInfoAction action;

	BatchInfoEvent(BatchInfoAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131154;
	}

	@Override
	public void refreshContent() {
		batchList = null;
		super.refreshContent();
	}
}
