/*
 * Calls invalidateGroup on the owning action's membersDao with the account and gid that the action
 * stored in onData. It submits the outcome as ok in a GroupMembersResult with wake-up priority,
 * and is marked wakeable on resume.
 */
package unnamed;

final class GroupMembersTask extends Task {
	public static final int CANCEL_COMMAND_ID = -131110;
	final GroupMembersAction action;

	public GroupMembersTask(final GroupMembersAction action) {
		super(0);
		this.action = action;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	@Override
	public final void execute() {
		final GroupMembersResult memberResult = new GroupMembersResult(action);
		memberResult.ok = action.membersDao.invalidateGroup(action.account, action.gid);
		if (action.deleteMembers) {
			if (memberResult.ok) {
			}
		}
		submit(memberResult, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
