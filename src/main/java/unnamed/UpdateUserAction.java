/*
 * Saves a contact list response on the task executor and tells the activity the outcome. onData
 * casts its argument to ContactListResponse and enqueues an UpdateUserTask2, which also records
 * the logged-in account on this action. handleEvent turns the 131095 result into message 75 with
 * arg1 set to 1. The success flag goes both into the message object and into "ok" in its Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class UpdateUserAction extends ListenerTask {

	ContactDao2 dataService;
	String account;
	String displayName;

	public UpdateUserAction(BaseBusinessActivity ctx) {
		super(ctx, false);
		dataService = new ContactDao2(ctx);
	}

	@Override
	public void onData(Object data) {
		((BaseBusinessActivity) kernel).taskExecutor.enqueue(new UpdateUserTask2(this,
				kernel,
				(ContactListResponse) data, null), true, itemId);
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		case UpdateUserEvent.TYPE: {
			
			Message mesdage = Message.obtain();
			UpdateUserEvent event = (UpdateUserEvent) task;
			mesdage.what = 75;
			// The flag is boxed to a Boolean to fit obj.
			mesdage.obj = event.success;
			mesdage.arg1 = 1;

			Bundle bundle = new Bundle();
			bundle.putBoolean("ok", event.success);
			mesdage.setData(bundle);

			((BaseBusinessActivity) kernel).getHandler().sendMessage(mesdage);
			return true;
		}
		}
		return false;
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {
		switch (o.getRetryCount()) {
		default:
			return false;
		case UpdateUserEvent.TYPE:
			AppLog.logWtf("UpdateUserAction exception!!!");
			break;
		}
		return true;
	}
}
