/*
 * Creates a batch through BatchDao on the executor and posts the resulting id to the main
 * activity. setBatchParams has to run before onData, because BatchTask reads groupId, members and
 * sessionKey directly from these package-private fields when it executes. handleEvent then posts
 * message 95 with the id under batch_id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.List;

public final class BatchAction extends ListenerTask {
	int batchType;
	String batchKey;
	List members;
	String groupId;
	String sessionKey;
	/**
	 * Shared with BatchTask, which calls createBatch on it.
	 */
	BatchDao api;

	public BatchAction(MainFrontActivity kernel) {
		super(kernel);
		api = new BatchDao(kernel);
	}

	private void setParams(String groupId, ArrayList userIds, String token) {
		this.groupId = groupId;
		this.members = userIds;
		this.sessionKey = token;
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
		((MainFrontActivity) this.kernel).taskExecutor.enqueue(
				new BatchTask(this), true, this.itemId);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;

		switch (task.getRetryCount()) {
		// Failures with this code are logged and counted as handled; every other code falls
		// through as unhandled.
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
		case BatchResult.TYPE_CODE:
			BatchResult result = (BatchResult) task;
			// Message.obtain reuses a pooled message instead of allocating a new one.
			Message batchMessage = Message.obtain();
			batchMessage.arg1 = 1;
			batchMessage.what = 95;
			Bundle bundle = new Bundle();
			// The id goes in as it is, so a null result from createBatch reaches the handler as a
			// missing string.
			bundle.putString("batch_id", result.batchId);
			batchMessage.setData(bundle);
			((MainFrontActivity)this.kernel).getHandler().sendMessage(batchMessage);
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
