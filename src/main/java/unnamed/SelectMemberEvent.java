/*
 * Holds the expanded call member list from SelectMemberTask for SelectMemberAction under code
 * 131174; members stays null when nothing was selected.
 */
package unnamed;

import java.util.ArrayList;

final class SelectMemberEvent extends TaskResult {

	public static final int TYPE = 131174;
	ArrayList members;
	final SelectMemberAction action;

	SelectMemberEvent(SelectMemberAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131174;
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
	}
}
