/*
 * Follows the same flow as BatchAction, but the activity is typed as BaseBusinessActivity and the
 * work runs through BatchCommitTask. Results therefore arrive under code 131114 rather than
 * 131113. setBatchParams has to run before onData, because the task reads groupId, members and
 * sessionKey from these fields when it executes. The returned id is posted as message 95 under
 * batch_id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.List;

public final class BatchCommitAction extends ListenerTask {
	int batchType;
	String batchKey;
	List members;
	String groupId;
	String sessionKey;
	/**
	 * Shared with BatchCommitTask, which calls createBatch on it.
	 */
	BatchDao api;

	public BatchCommitAction(BaseBusinessActivity kernel) {
		super(kernel);
		api = new BatchDao(kernel);
	}

	public final void setBatchParams(int batchType, String batchKey,
			String groupId, List userIds, String token) {
		this.batchType = 95;
		this.batchKey = null;
		this.groupId = groupId;
		this.members = userIds;
		this.sessionKey = token;
	}

	@Override
	public final void onData(Object obj) {
		((BaseBusinessActivity) this.kernel).taskExecutor.enqueue(
				new BatchCommitTask(this), true, this.itemId);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;

		switch (task.getRetryCount()) {
		// Logged and marked handled; all other failure codes are left unhandled.
		case -131073:
			AppLog.logError("BatchAction exception!!!");
			handled = true;
			break;
		default:
			break;
		}

		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;

		switch (task.getRetryCount()) {
			case BatchCommitResult.TYPE_CODE:
				BatchCommitResult result = (BatchCommitResult) task;
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = 95;
				Bundle bundle = new Bundle();
				// A null batchId is put as it is and arrives as a missing string.
				bundle.putString("batch_id", result.batchId);
				msg.setData(bundle);
				((BaseBusinessActivity) this.kernel).getHandler().sendMessage(msg);
				handled = true;
				break;
			default:
				break;
		}

		return handled;
	}

	@Override
	public final void registerHandlers() {

	}
}
