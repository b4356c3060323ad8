/*
 * The roster list and caller command returned by RosterTask to RosterAction under code 131145;
 * refreshContent drops the list.
 */
package unnamed;

import java.util.ArrayList;

final class RosterEvent extends TaskResult {

	public static final int TYPE = 131145;
	ArrayList rosterList;
	int command;
	final RosterAction action;

	RosterEvent(RosterAction action) {
		this.action = action;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void refreshContent() {
		rosterList = null;
		super.refreshContent();
	}
}
