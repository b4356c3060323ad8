package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

/**
 * Loads a phone list in the background and hands it to ContactCardPage with message 148.
 */
public final class BlacklistHandler extends ListenerTask {
	EcpContactReader dataSource;

	public BlacklistHandler(BaseBusinessActivity paramBaseBusinessActivity) {
		super(paramBaseBusinessActivity, false);
		this.dataSource = new EcpContactReader(paramBaseBusinessActivity);
	}

	/**
	 * Claims the result type, unlike handlers that claim their task type.
	 */
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramTaskExecutor) {
		boolean flag = false;
		switch (paramAsyncTaskState.getRetryCount()) {
		case BlacklistResult.TYPE:
			flag = true;
			break;
		default:
			break;
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramTaskExecutor) {
		boolean flag = false;
		switch (paramAsyncTaskState.getRetryCount()) {
		case BlacklistResult.TYPE: {
			BlacklistResult localBlacklistResult = (BlacklistResult) paramAsyncTaskState;
			Message localMessage = new Message();
			localMessage.what = 148;
			// The old list object is emptied before the reference is swapped, so anything still
			// holding it sees an empty list.
			ContactCardPage.barList.clear();
			ContactCardPage.barList = localBlacklistResult.list;
			// Only these two activity types receive the message; any other kernel drops it, yet
			// the result still counts as handled.
			if ((this.kernel instanceof MainFrontActivity)) {
				((MainFrontActivity) this.kernel).getHandler()
						.sendMessage(localMessage);
			} else if ((this.kernel instanceof SecondLeverPageActivity)) {
				((SecondLeverPageActivity) this.kernel).getHandler()
						.sendMessage(localMessage);
			}
			flag = true;
			break;
		}
		}
		return flag;
	}

	public final void onData(Object paramObject) {
		// Non-Bundle data is ignored.
		if ((paramObject instanceof Bundle)) {
			Bundle localBundle = (Bundle) paramObject;
			TaskExecutor localTaskExecutor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			BlacklistTask localBlacklistTask = new BlacklistTask(this,
					localBundle);
			localTaskExecutor.enqueue(localBlacklistTask, true, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
