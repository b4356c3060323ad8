/*
 * Loads one group's card data for a business activity. onData copies cmd_int, account and gid from
 * a Bundle into a GroupMemberLoadTask and enqueues it. The task uses the three stores created here
 * to build a GroupMemberMessage. handleEvent sends the command as what and, for 238, first stores
 * the group info and the account's own name in GroupCardPage's static fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class GroupMemberHandler extends ListenerTask {
	/**
	 * All three stores are created once per handler and read by GroupMemberLoadTask through its
	 * owner reference.
	 */
	ClusterGroupStore clusterDao = new ClusterGroupStore(kernel);
	ClusterContactStore groupDao = new ClusterContactStore(kernel);
	EcpContactSync memberDao = new EcpContactSync(kernel);
	public GroupMemberHandler(BaseBusinessActivity owner) {
		super(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case GroupMemberLoadTask.TYPE:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case GroupMemberMessage.TYPE:

			Message m2 = new Message();
			GroupMemberMessage message = (GroupMemberMessage) event;
			// what is copied from the command for every command, so an unhandled command still
			// produces a message with no page data.
			m2.what = message.command;
			switch (message.command) {

			case 238:
				GroupCardPage.groupInfo=message.info;
				GroupCardPage.myNameInGroup=message.memberList;
				break;

				
			}
			
			((BaseBusinessActivity) kernel).getHandler().sendMessage(m2);
			return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data) {
		// Null or non-Bundle data starts no task; missing keys give null strings and command 0.
		if (data != null && data instanceof Bundle) {
			Bundle b = (Bundle) data;
			int code=b.getInt("cmd_int");
			String account = b.getString("account");
			String groupId = b.getString("gid");
			GroupMemberLoadTask task = new GroupMemberLoadTask(this);
			task.command = code;
			task.account = account;
			task.groupId = groupId;
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	

	@Override
	public final void registerHandlers() {
	}
}
