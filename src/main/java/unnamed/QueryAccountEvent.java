/*
 * Carries the list from QueryAccountTask back to QueryAccountAction under code 131133;
 * refreshContent drops the list.
 */
package unnamed;

import java.util.ArrayList;

final class QueryAccountEvent extends TaskResult {

	public static final int TYPE = 131133;
	ArrayList accounts;
	final QueryAccountAction action;

	QueryAccountEvent(QueryAccountAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131133;
	}

	@Override
	public void refreshContent() {
		accounts = null;
		super.refreshContent();
	}
}
