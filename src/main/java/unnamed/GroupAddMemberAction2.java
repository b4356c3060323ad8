/*
 * Replaces the stored members of a group. setGroupMembers keeps the member list and group id,
 * onData enqueues a GroupAddMemberTask with them, and handleEvent posts message 31 with the task's
 * success flag under ok. setGroupMembers has to be called first. The task copies the references
 * when it is built, so later calls only affect the next onData.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;

public final class GroupAddMemberAction2 extends ListenerTask {
	private ArrayList memberIds;
	private String groupId;

	public GroupAddMemberAction2(BaseBusinessActivity host) {
		super(host);
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final void onData(Object obj) {
		((BaseBusinessActivity) this.kernel).taskExecutor.enqueue(
				new GroupAddMemberTask(this, this.kernel,
						this.memberIds, this.groupId), true, this.itemId);
	}

	/**
	 * Stores references without copying, so changing the list before the task runs changes what
	 * gets inserted.
	 */
	public final void setGroupMembers(ArrayList memberIds, String groupId) {
		this.memberIds = memberIds;
		this.groupId = groupId;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;

		switch (task.getRetryCount()) {
		default:
			break;
		}

		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;

		switch (task.getRetryCount()) {
		case GroupAddMemberResult.TYPE_CODE:
			GroupAddMemberResult result = (GroupAddMemberResult) task;
			Message msg = Message.obtain();
			msg.what = 31;
			msg.arg1 = 1;
			Bundle bundle = new Bundle();
			// The same flag is also logged at wtf level just below.
			bundle.putBoolean("ok", result.success);
			msg.setData(bundle);
			AppLog.logWtf("群发成员添加是否成功 ：" + result.success);
			BaseBusinessActivity host = (BaseBusinessActivity) kernel;

			host.getHandler().sendMessage(msg);
			handled = true;
			break;
		default:
			break;
		}

		return handled;
	}

}
