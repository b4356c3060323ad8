/*
 * Carries the phone list from HistoryListTask back to HistoryListHandler; refreshContent clears
 * the list before delegating to the base reset.
 */
package unnamed;

import java.util.ArrayList;

final class HistoryListResult extends TaskResult {
	public static final int TYPE = 131132;
	ArrayList list;
	
	final HistoryListHandler owner;
	
	HistoryListResult(HistoryListHandler handler) {
		super();
		owner = handler;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		list = null;
		super.refreshContent();
	}
}
