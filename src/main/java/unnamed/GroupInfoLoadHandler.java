/*
 * Loads group data for the main activity by command. onData copies cmd_int, account and gid from a
 * Bundle into a GroupInfoLoadTask and enqueues it. The task fills a GroupInfoMessage from
 * clusterDao and submits it. handleEvent sends the command as what to the activity's handler, and
 * for 237 it first stores the groups in FriendListPage.items. For 238, 240 and 301 the loaded data
 * stays in the message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class GroupInfoLoadHandler extends ListenerTask {
	ClusterGroupStore clusterDao = new ClusterGroupStore(kernel);
	
	public GroupInfoLoadHandler(MainFrontActivity owner) {
		super(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		// Failures match the negative task type, while results match the positive
		// GroupInfoMessage.TYPE.
		case GroupInfoLoadTask.TYPE:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case GroupInfoMessage.TYPE:

			Message m2 = new Message();
			GroupInfoMessage message = (GroupInfoMessage) event;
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
		// Null or non-Bundle data starts no task.
		if (data != null && data instanceof Bundle) {
			Bundle b = (Bundle) data;
			int code=b.getInt("cmd_int");
			String account = b.getString("account");
			String groupId = b.getString("gid");
			GroupInfoLoadTask task = new GroupInfoLoadTask(this);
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
