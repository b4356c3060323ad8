/*
 * Turns a Bundle carrying account, cmd_int and batch_name into a BatchCommandTask queued on the
 * kernel's task executor. When that task's BatchCommandResult comes back, the new batch id goes to
 * MainFrontActivity's handler as message 97 under the key batch_id. The task reads batchStore and
 * batchList straight from this action, so setBatchList has to run before onData for the new batch
 * to get its ids.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群发批次
 */
public final class BatchCommandAction extends ListenerTask {
	/**
	 * Read by BatchCommandTask.execute, which creates the batch through it.
	 */
	BatchDao batchStore;
	/**
	 * Handed to createBatch as the batch's ids; stays null until setBatchList is called.
	 */
	List batchList;

	public BatchCommandAction(final ActivityContext activity) {
		super(activity);
		this.batchStore = new BatchDao(activity);
	}

	@Override
	public final void onData(final Object e) {

		// Anything but a Bundle, null included, is dropped with no task queued and no reply sent.
		if (e != null && (e instanceof Bundle)) {
			final Bundle data = (Bundle) e;
			final String account = data.getString("account");
			final int cmdInt = data.getInt("cmd_int");
			final String batchName = data.getString("batch_name");
			final BatchCommandTask task = new BatchCommandTask(this, account, batchName, cmdInt);
			kernel.taskExecutor.enqueue(task, true, itemId);
		}
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		final boolean result;
		// Only id -131073 is logged and claimed; every other failure returns false.
		switch (event.getRetryCount()) {
		case -131073:
			AppLog.logError("BatchAction exception!!!");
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
		boolean result;
		switch (event.getRetryCount()) {
		// BatchCommandResult always reports COMMAND_ID from getRetryCount, which is how its events
		// are picked out before the cast.
		case BatchCommandResult.COMMAND_ID: {
			final BatchCommandResult batchResult = (BatchCommandResult) event;
			final Message msgToActivity = Message.obtain();
			msgToActivity.arg1 = 1;
			msgToActivity.what = 97;
			final Bundle data = new Bundle();
			data.putString("batch_id", batchResult.batchId);
			msgToActivity.setData(data);
			((MainFrontActivity) kernel).getHandler().sendMessage(msgToActivity);
		}
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final void registerHandlers() {
	}

	public final void setBatchList(final ArrayList batchIds) {
		batchList = batchIds;
	}
}
