/*
 * Queues a FavoriteListTask for each Bundle it receives and ignores other data. When the
 * FavoriteListResult comes back, its list is swapped into AddRosterPanel.ecpUsers and message 126
 * goes to MainFrontActivity's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class FavoriteListHandler extends ListenerTask {
	EcpPhoneStore dataSource;

	public FavoriteListHandler(MainFrontActivity activity) {
		super(activity);
		this.dataSource = new EcpPhoneStore(activity);
	}

	public final void onData(Object o) {
		if (o instanceof Bundle) {
    Bundle localBundle = (Bundle) o;
			FavoriteListTask favoritelisttask = new FavoriteListTask(this,
					localBundle);
			((MainFrontActivity) kernel).taskExecutor.enqueue(
					favoritelisttask, true, itemId);
		}
	}

	public final boolean handleFailure(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = false;
		// Only failures reporting FavoriteListTask.TYPE, -131132, are claimed; BlacklistTask and
		// HistoryListTask report that same value.
		switch (asynctaskstate.getRetryCount()) {
		case FavoriteListTask.TYPE: {
			flag = true;
			break;
		}
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = true;
		switch (asynctaskstate.getRetryCount()) {
		case FavoriteListResult.TYPE: {
			FavoriteListResult favoritelistresult = (FavoriteListResult) asynctaskstate;
			Message message = new Message();
			message.what = 126;
			// Clearing first empties the previous list object for anyone still holding it, before
			// the field points at the new list.
			AddRosterPanel.ecpUsers.clear();
			AddRosterPanel.ecpUsers = favoritelistresult.list;
			((MainFrontActivity) kernel).handler.sendMessage(message);
			break;
		}
		default:
			flag = false;
			break;
		}
		return flag;
	}

	public final void registerHandlers() {
	}
}
