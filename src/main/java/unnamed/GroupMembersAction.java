/*
 * Invalidates one group. onData stores the logged-in account from LoginState, plus gid, mask and
 * deleteMembers from the Bundle, in this action's fields, then queues a GroupMembersTask that
 * reads them back. When its GroupMembersResult arrives, a message goes to MainFrontActivity's
 * handler. Only opCode 266 fills that message in with what, arg1 and the ok and deleteMembers
 * flags.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/** 删除群组 */
public final class GroupMembersAction extends ListenerTask {
	String account;
	String gid;
	GroupStore membersDao;
	ContactDao2 contactDao;
	long mask = 0;
	int opCode;
	boolean deleteMembers = false;

	private GroupMembersAction(final MainFrontActivity activity, final int opCode) {
		super(activity);
		membersDao = new GroupStore(kernel);
		contactDao = new ContactDao2(activity);
		this.opCode = opCode;
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		// Failures are matched on the task's own CANCEL_COMMAND_ID.
		case GroupMembersTask.CANCEL_COMMAND_ID:
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final boolean handleEvent(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result = false;
		switch (event.getRetryCount()) {
		case GroupMembersResult.COMMAND_ID:
			final Message msgToActivity = new Message();
			final GroupMembersResult memberResult = (GroupMembersResult) event;
			// For any opCode other than 266, an empty message with what 0 is still sent.
			switch (opCode) {
			case 266:
				msgToActivity.what = opCode;
				msgToActivity.arg1 = 1;
				final Bundle data = new Bundle();
				data.putBoolean("ok", memberResult.ok);
				data.putBoolean("deleteMembers", memberResult.deleteMembers);
				msgToActivity.setData(data);
				break;
			}
			((MainFrontActivity) kernel).getHandler().sendMessage(msgToActivity);
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final void onData(final Object e) {
		// The payload must be a Bundle; null or any other type makes this method throw.
		final Bundle data = (Bundle) e;
		// The task reads these fields when it runs, so a second onData before then replaces the
		// values the first task will use.
		account = LoginState.getLoginBundle().getString("account");
		gid = data.getString("gid");
		mask = data.getLong("mask");
		deleteMembers = data.getBoolean("deleteMembers");
		final GroupMembersTask task = new GroupMembersTask(this);
		((MainFrontActivity) kernel).taskExecutor.enqueue(task, true, itemId);
	}

	@Override
	public final void registerHandlers() {
	}
}
