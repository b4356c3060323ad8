/*
 * Carries a command and either the loaded group list or a single GroupInfo from
 * GroupDetailLoadTask back to GroupDetailHandler; refreshContent clears both data fields but keeps
 * the command.
 */
package unnamed;

import java.util.ArrayList;

final class GroupDetailMessage extends TaskResult {
	public static final int TYPE = 0x20020;
	final GroupDetailHandler owner;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	GroupDetailMessage(GroupDetailHandler owner) {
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
