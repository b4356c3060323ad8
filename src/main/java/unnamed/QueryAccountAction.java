/*
 * Fetches the recommended phone contacts for an account and shares them with two pages. onData
 * enqueues a QueryAccountTask with the Bundle. handleEvent stores the event's list in both
 * FriendListPage2.recommendList and AddFriendPage.recommendedContacts, as the same list object,
 * and then sends message 125 to the main activity's handler. handleFailure reports a
 * QueryAccountTask failure as handled and does nothing else.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class QueryAccountAction extends ListenerTask {

	EcpContactReader dataService;

	public QueryAccountAction(MainFrontActivity ctx) {
		super(ctx);
		dataService = new EcpContactReader(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data instanceof Bundle) {
			((MainFrontActivity) kernel).taskExecutor.enqueue(new QueryAccountTask(this, (Bundle)  data), true, itemId);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		default:
			return false;
		case QueryAccountEvent.TYPE:
			QueryAccountEvent event = (QueryAccountEvent) task;
			Message message = new Message();
			message.what = 125;
			FriendListPage2.recommendList = event.accounts;
			AddFriendPage.recommendedContacts = event.accounts;
			((MainFrontActivity) kernel).handler.sendMessage(message);

			return true;
		}
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {
		switch (o.getRetryCount()) {
		default:
			return false;
		case QueryAccountTask.TASK_TYPE:
			break;
		}

		return true;
	}
}
