/*
 * Queues a HistoryListTask for each Bundle it receives and drops other data. When the
 * HistoryListResult returns, its list replaces RecommendPanel2.ecpUsers and message 124 goes to
 * MainFrontActivity's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class HistoryListHandler extends ListenerTask {
	EcpContactReader dataSource;

	public HistoryListHandler(MainFrontActivity activity) {
		super(activity);
		this.dataSource = new EcpContactReader(activity);
	}

	public final void onData(Object o) {
		if (o instanceof Bundle) {
      Bundle localBundle = (Bundle) o;
			HistoryListTask historylisttask = new HistoryListTask(this,
					localBundle);
			((MainFrontActivity) kernel).taskExecutor.enqueue(
          historylisttask, true, itemId);
		}
	}

	public final boolean handleFailure(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = false;
		switch (asynctaskstate.getRetryCount()) {
		// Failures with HistoryListTask.TYPE are claimed; -131132 is shared with FavoriteListTask
		// and BlacklistTask.
		case HistoryListTask.TYPE: {
			flag = true;
			break;
		}
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = false;
		switch (asynctaskstate.getRetryCount()) {
		case HistoryListResult.TYPE: {
			flag = true;
			HistoryListResult localHistoryListResult = (HistoryListResult) asynctaskstate;
			Message localMessage = new Message();
			localMessage.what = 124;
			// The old list object is emptied before the field is pointed at the new one, so
			// earlier holders of that list see it empty.
			RecommendPanel2.ecpUsers.clear();
			RecommendPanel2.ecpUsers = localHistoryListResult.list;
			((MainFrontActivity) kernel).handler
					.sendMessage(localMessage);
			break;
		}
    }
		return flag;
	}

	public final void registerHandlers() {
	}
}
