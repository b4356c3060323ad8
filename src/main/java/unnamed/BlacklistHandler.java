/*
 * Turns each request Bundle into a BlacklistTask on the activity's task executor. When the
 * BlacklistResult comes back, its list becomes the shared ContactCardPage.barList and the hosting
 * activity's handler is sent message 148. The contact reader built here is the one the task reads
 * while it runs. Events are matched by the code each state reports.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class BlacklistHandler extends ListenerTask {
	EcpContactReader dataSource;

	public BlacklistHandler(BaseBusinessActivity activity) {
		super(activity, false);
		this.dataSource = new EcpContactReader(activity);
	}

	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		boolean flag = false;
		switch (state.getRetryCount()) {
		case BlacklistResult.TYPE:
			flag = true;
			break;
		default:
			break;
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		boolean flag = false;
		switch (state.getRetryCount()) {
		case BlacklistResult.TYPE: {
			BlacklistResult localBlacklistResult = (BlacklistResult) state;
			Message localMessage = new Message();
			localMessage.what = 148;
			// The old list object is emptied before the field is pointed at the new list, so
			// anything still holding the old list sees it empty.
			ContactCardPage.barList.clear();
			ContactCardPage.barList = localBlacklistResult.list;
			// A kernel that is neither activity type gets no message, yet the event still counts
			// as handled.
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

	public final void onData(Object data) {
		if ((data instanceof Bundle)) {
			Bundle localBundle = (Bundle) data;
			TaskExecutor localTaskExecutor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			BlacklistTask localBlacklistTask = new BlacklistTask(this,
					localBundle);
			localTaskExecutor.enqueue(localBlacklistTask, true, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
