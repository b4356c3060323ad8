/*
 * Carries the list read by BlacklistTask; refreshContent drops it before the base reset runs.
 */
package unnamed;

import java.util.ArrayList;

final class BlacklistResult extends TaskResult {
	public static final int TYPE = 131132;
	ArrayList list;

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		this.list = null;
		super.refreshContent();
	}
}
