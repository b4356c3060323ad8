/*
 * Reports from GroupMembersTask whether invalidateGroup succeeded; refreshContent resets ok and
 * deleteMembers to false before the base reset.
 */
package unnamed;

final class GroupMembersResult extends TaskResult {
	public static final int COMMAND_ID = 131110;
	final GroupMembersAction owner;
	boolean deleteMembers;
	boolean ok;

	GroupMembersResult(final GroupMembersAction owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		deleteMembers = false;
		ok = false;
		super.refreshContent();
	}
}
