/*
 * Loads the group list for the main activity. onData copies cmd_int, account and gid from a Bundle
 * into a GroupDetailLoadTask and enqueues it. The task reads clusterDao through its owner
 * reference and returns a GroupDetailMessage. handleEvent forwards the command as the message what
 * and, when the command is 237, first stores the groups in FriendListPage.items.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class GroupDetailHandler extends ListenerTask {
	/**
	 * Read by GroupDetailLoadTask through its owner reference when the task executes.
	 */
	ClusterGroupStore clusterDao = new ClusterGroupStore(kernel);
	
	public GroupDetailHandler(MainFrontActivity owner) {
		super(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case GroupDetailLoadTask.TYPE:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case GroupDetailMessage.TYPE:

			Message m2 = new Message();
			GroupDetailMessage message = (GroupDetailMessage) event;
			// Every command is forwarded, including ones the task does not handle; those carry no
			// data.
			m2.what = message.command;
			switch (message.command) {

			case 237:
				FriendListPage.items=message.groups;
				break;

			}
			
			((MainFrontActivity) kernel).handler.sendMessage(m2);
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
			GroupDetailLoadTask task = new GroupDetailLoadTask(this);
			task.command = code;
			task.account = account;
			task.groupId = groupId;
			((MainFrontActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	

	@Override
	public final void registerHandlers() {
	}
}
