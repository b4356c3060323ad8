/*
 * Replaces a group's members in ContactDao on the executor and reports whether the insert
 * succeeded in a GroupAddMemberResult at WAKE_UP priority.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

final class GroupAddMemberTask extends Task {
	ContactDao helper;
	final GroupAddMemberAction2 owner;
	ArrayList members;
	String groupId;

	public GroupAddMemberTask(GroupAddMemberAction2 owner,Context host,
			ArrayList memberIds, String groupId) {
		// Unlike the other tasks here, it passes TASK_CODE to the base constructor instead of 0.
		super(TASK_CODE);
		this.owner = owner;
		this.members = memberIds;
		this.groupId = groupId;
		this.helper = new ContactDao(host);
	}

	@Override
	public final void execute() {
		GroupAddMemberResult result = new GroupAddMemberResult(owner);
		//先删除 群号下的成员
		this.helper.deleteBatch(groupId);
		// success reflects only insertContacts; deleteBatch has already run by this point,
		// whatever the insert returns.
		result.success = this.helper.insertContacts(groupId, members);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
	
	public static final int TASK_CODE = -131155;
}
