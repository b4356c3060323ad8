/*
 * Runs the same account query as BatchIdsAction, but is started through startWith, which sets the
 * id list and the kernel before calling onData. The answer goes to a BaseBusinessActivity's
 * handler as message 96 under batch_id. A query is only queued when more than one id is present.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * 进行ecp账号的查询
 */
public final class BatchListAction extends ListenerTask {
	private ArrayList batchIds;

	public BatchListAction(final BaseBusinessActivity activity) {
		super(activity, false);
	}

	@Override
	public final void onData(final Object e) {
		// A null list or one with zero or one entry skips the query; a list of two ids, for
		// example, goes on.
		if (batchIds == null || batchIds.size() <= 1) {
			return;
		}
		if (e != null && (e instanceof Bundle)) {
			final Bundle data = (Bundle) e;
			final AccountQueryTask task = new AccountQueryTask(kernel, data, batchIds);
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		final boolean result;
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
		final boolean result;
		switch (event.getRetryCount()) {
		case 131113: {
			final AccountQueryResult queryResult = (AccountQueryResult) event;
			final Message msgToActivity = Message.obtain();
			msgToActivity.what = 96;
			final Bundle data = new Bundle();
			data.putString("batch_id", queryResult.result);
			msgToActivity.setData(data);
			((BaseBusinessActivity) kernel).getHandler().sendMessage(msgToActivity);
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

	/**
	 * The order matters here: batchIds and kernel must be set before onData runs, since onData
	 * checks the list and casts kernel to reach its executor.
	 */
	public final void startWith(final Object tmsg, final ArrayList ecpAccounts, final BaseBusinessActivity activity) {
		this.batchIds = ecpAccounts;
		// Replaces the kernel set by the constructor with the given activity, so both the task and
		// the reply use that activity.
		kernel = activity;
		onData(tmsg);
	}
}
