/*
 * Resets a contact's favorite state from a BaseBusinessActivity. onData reads account and
 * contact_id from a Bundle and queues a RemoveFavoriteTask; the result goes to the activity's
 * handler as message what 77, arg1 1, with success both in obj and under "ok" in the data.
 * Failures with this result id are logged and claimed, so no message is sent then.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class RemoveFavoriteAction extends ListenerTask {// #### Delete off Favorite ####

	ContactDao2 contactDao;

	public RemoveFavoriteAction(BaseBusinessActivity activityContext) {
		super(activityContext, false);
		contactDao = new ContactDao2(activityContext);
	}

	@Override
	public final void onData(Object data) {
		if (data != null && data instanceof Bundle) {
			Bundle b = (Bundle) data;
			String account = b.getString("account");
			// getInt gives 0 when contact_id is absent, and the task still runs with that id.
			int contactId = b.getInt("contact_id");
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(
					new RemoveFavoriteTask(this, account, contactId),
					true, itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case RemoveFavoriteResult.TYPE_ID:
			Message msg = Message.obtain();
			RemoveFavoriteResult ret = (RemoveFavoriteResult) event;
			msg.what = 77;
			msg.obj = ret.success;
			msg.arg1 = 1;

			Bundle b = new Bundle();
			b.putBoolean("ok", ret.success);
			msg.setData(b);
			((BaseBusinessActivity) kernel).getHandler()
					.sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case RemoveFavoriteResult.TYPE_ID:
			AppLog.logError("RemoveContactFromFromFavoritesAction exception!!!");
			return true;
		}
		return false;
	}

}
