/*
 * Result carrying the bundle that PabContactSyncTask filled in; refreshContent clears the bundle
 * reference, then runs the inherited cleanup.
 */
package unnamed;

import android.os.Bundle;

public final class PabContactSyncResult extends TaskResult2 {
	public static final int TASK_CODE = 65539;

	final PabContactSyncTask owner;

	public Bundle bundle;

	public PabContactSyncResult(PabContactSyncTask owner, Bundle bundle) {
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
