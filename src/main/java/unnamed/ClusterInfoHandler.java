/*
 * Loads a group's stored members for a business activity and hands them to GroupMemberPage. onData
 * copies account, gid and cmd_int from a Bundle into a ClusterInfoLoadTask and enqueues it. The
 * task reads the two stores this handler creates and submits a ClusterInfoMessage. handleEvent
 * publishes that message through static page fields and a handler message, and handleFailure
 * claims failures of the task type.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class ClusterInfoHandler extends ListenerTask {
	ClusterContactStore groupDao;
	EcpContactSync contactDao;
	GridAdapter callback;

	public ClusterInfoHandler(BaseBusinessActivity owner) {
		super(owner, false);
		this.groupDao = new ClusterContactStore(owner);
		this.contactDao = new EcpContactSync(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		// The task type is the negative of the message type, so failures match
		// ClusterInfoLoadTask.TYPE while results match ClusterInfoMessage.TYPE.
		case ClusterInfoLoadTask.TYPE:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case ClusterInfoMessage.TYPE:
			ClusterInfoMessage clusterMessage = (ClusterInfoMessage) event;
			Message m2 = Message.obtain();
			// Only commands 251 and 252 post a message; other commands are consumed without notifying
			// the activity.
			switch (clusterMessage.command) {

			case 251:
			case 252:
					m2.what = clusterMessage.command;
				m2.arg1 = 1;	
				Bundle bundle = new Bundle();
				bundle.putString("gid", clusterMessage.groupId);
				m2.setData(bundle);
				// The static fields are set before the message is sent, so the activity sees the
				// new members and status map when it handles what 251 or 252.
				GroupMemberPage.clusterContacts=clusterMessage.clusters;
				GroupMemberPage.friendStatusMap = clusterMessage.contactMap;	
				((BaseBusinessActivity) kernel).getHandler().sendMessage(m2);
				break;

			}

			return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data) {
		// Null or non-Bundle data starts no task; missing keys read as null strings and a cmd_int
		// of 0.
		if (data != null && data instanceof Bundle) {
			Bundle b = (Bundle) data;
			String account = b.getString("account");
			String groupId = b.getString("gid");
			int code=b.getInt("cmd_int");
			ClusterInfoLoadTask task = new ClusterInfoLoadTask(this);
			task.userId = account;
			task.command=code;
			task.groupId = groupId;
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	

	@Override
	public final void registerHandlers() {
	}
}
