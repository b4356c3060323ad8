package unnamed;

final class GroupMembersTask extends Task {
	public static final int CANCEL_COMMAND_ID = -131110;
	final GroupMembersAction owner23;

	public GroupMembersTask(final GroupMembersAction owner23) {
		super(0);
		this.owner23 = owner23;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	@Override
	public final void execute() {
		final GroupMembersResult memberResult = new GroupMembersResult(owner23);
		// ok is invalidateGroup's return value; deleteMembers adds no further step here.
		memberResult.ok = owner23.membersDao.invalidateGroup(owner23.account, owner23.gid);
		if (owner23.deleteMembers) {
			if (memberResult.ok) {
			}
		}
		submit(memberResult, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		// wakeable is set before super.onResume runs.
		wakeable = true;
		super.onResume();
	}
}
