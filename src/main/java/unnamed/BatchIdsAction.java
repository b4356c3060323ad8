/*
 * Queues an AccountQueryTask built from the incoming Bundle and the current batchIds. Each
 * AccountQueryResult's result string is relayed to MessageMain's handler as message 95 under the
 * key batch_id. Events and failures with id 131113 are claimed; all others return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;

/**
 * 进行ecp账号的查询
 */
public final class BatchIdsAction extends ListenerTask {
	/**
	 * Passed as is to each new AccountQueryTask; stays null until setBatchIds runs, so setBatchIds
	 * must come before onData for the query to get its ids.
	 */
	ArrayList batchIds;

	public BatchIdsAction(final ActivityContext activity) {
		super(activity, false);
	}


	@Override
	public final void onData(final Object e) {
		// A payload that is not a Bundle, null included, queues nothing.
		if (e instanceof Bundle) {
			final AccountQueryTask task = new AccountQueryTask(kernel, (Bundle) e, batchIds);
			kernel.taskExecutor.submitAt(task, itemId);
		}
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		case 131113:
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
		case 131113: {
			final AccountQueryResult queryResult = (AccountQueryResult) event;
			final Message msgToActivity = Message.obtain();
			msgToActivity.what = 95;
			final Bundle data = new Bundle();
			data.putString("batch_id", queryResult.result);
			msgToActivity.setData(data);
			((MessageMain) kernel).getHandler().sendMessage(msgToActivity);
			result = true;
		}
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

	public final void setBatchIds(final ArrayList batchIds) {
		this.batchIds = batchIds;
	}
}
