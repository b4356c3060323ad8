/*
 * Carries a command and either the group list or one GroupInfo from GroupInfoLoadTask to
 * GroupInfoLoadHandler; refreshContent clears both data fields but keeps the command.
 */
package unnamed;

import java.util.ArrayList;

final class GroupInfoMessage extends TaskResult {
	public static final int TYPE = 0x20021;
	final GroupInfoLoadHandler owner;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	GroupInfoMessage(GroupInfoLoadHandler owner) {
		this.owner = owner;
	}

	int command;
	ArrayList groups;
	GroupInfo groupInfo;

	@Override
	public final void refreshContent() {
		groups=null;
		groupInfo=null;
		super.refreshContent();
	}
}
