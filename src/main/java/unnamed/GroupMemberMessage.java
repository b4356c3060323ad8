/*
 * Carries the command, group record and the account's name in the group back to
 * GroupMemberHandler; refresh clears only the group record.
 */
package unnamed;

final class GroupMemberMessage extends TaskResult {
	public static final int TYPE = 0x20022;
	final GroupMemberHandler owner;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	GroupMemberMessage(GroupMemberHandler owner) {
		this.owner = owner;
	}

	int command;
	GroupInfo info;
	String memberList;
	
	@Override
	public final void refreshContent() {
		info=null;	
		super.refreshContent();
	}
}
