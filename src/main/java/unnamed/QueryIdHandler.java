/*
 * Looks up a contact id for an account and phone in the background and reports it to whichever
 * activity hosts the handler. onData stamps the login account into the incoming Bundle and queues
 * a QueryIdTask. The task reads ContactDataSource, and handleEvent turns its QueryIdResult into
 * message 128.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class QueryIdHandler extends ListenerTask {

	ContactDataSource dataSource;

	public QueryIdHandler(BaseBusinessActivity activity) {
		super(activity, false);
		this.dataSource = new ContactDataSource(this.kernel);
	}

	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		boolean flag = false;
		switch (state.getRetryCount()) {
		case QueryIdTask.TYPE:
			flag = true;
			break;
		default:
			break;
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asyncTaskState,
			TaskExecutor taskExecutor) {
		boolean flag = false;
		switch (asyncTaskState.getRetryCount()) {
		case
		QueryIdResult.TYPE: {
			QueryIdResult localQueryIdResult = (QueryIdResult) asyncTaskState;
			Message localMessage = Message.obtain();
			localMessage.what = 128;
			Bundle localBundle = new Bundle();
			// Only a positive id is attached. For 0 or less, obj stays null and the bundle is
			// empty, so receivers tell a miss from a hit by whether the id is present.
			if (localQueryIdResult.id > 0) {
				localMessage.obj = Integer.valueOf(localQueryIdResult.id);
				localBundle.putInt("id", localQueryIdResult.id);
			}
			localMessage.setData(localBundle);
			AppLog.logWtf("查询id为: " + localQueryIdResult.id);
			// MainFrontActivity is reached through its handler field and SecondLeverPageActivity
			// through getHandler(); any other kernel gets no message, though the event counts as
			// handled.
			if ((this.kernel instanceof MainFrontActivity)) {
				((MainFrontActivity) this.kernel).handler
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
			// The caller's own Bundle is changed: when logged in, its account key is overwritten
			// with the login account; otherwise any account already in it is kept.
			if (LoginState.getLoginBundle() != null) {
				localBundle.putString("account",
						LoginState.getLoginBundle().getString("account"));
			}
			TaskExecutor localTaskExecutor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			QueryIdTask localQueryIdTask = new QueryIdTask(this, localBundle);
			localTaskExecutor.enqueue(localQueryIdTask, true, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
