/*
 * Carries the outcome of a member replace to GroupAddMemberAction2 under TYPE_CODE 131155. success
 * starts false, and only the task sets it.
 */
package unnamed;

final class GroupAddMemberResult extends TaskResult {
	final GroupAddMemberAction2 owner;
	boolean success = false;

	GroupAddMemberResult(GroupAddMemberAction2 owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	public static final int TYPE_CODE = 131155;
}
