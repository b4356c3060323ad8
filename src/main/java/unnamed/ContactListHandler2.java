/*
 * Starts a ContactListTask whenever data arrives, whatever the payload, and forwards the task's
 * update flag to MainFrontActivity's handler as message 305.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactListHandler2 extends ListenerTask {
	AppTable dataSource;

	public ContactListHandler2(MainFrontActivity activity) {
		super(activity);
		this.dataSource = new AppTable(activity);
	}

	/**
	 * The argument is never read; every call enqueues a fresh task.
	 */
	public final void onData(Object o) {
    boolean flag = true;
		TaskExecutor taskexecutor = ((MainFrontActivity) kernel).taskExecutor;
		ContactListTask contactlisttask = new ContactListTask(this);
		taskexecutor.enqueue(contactlisttask, flag, itemId);
	}

	public final boolean handleFailure(AsyncTaskState asynctaskstate, TaskExecutor taskexecutor) {
    boolean flag = false;
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asynctaskstate, TaskExecutor taskexecutor) {
    boolean result = false;
    // Only results reporting ContactListResult.TYPE are handled; any other code returns false.
    switch (asynctaskstate.getRetryCount())
    {
		case ContactListResult.TYPE: {
		Message message = new Message();
		ContactListResult contactListResult = (ContactListResult) asynctaskstate;
		message.what = 305;
		// The boolean is autoboxed, so the receiver finds a Boolean in obj, never null.
		message.obj = contactListResult.data;
			((MainFrontActivity) kernel).handler.sendMessage(message);
			result = true;
			break;
		}
		default:
			break;
		}
		return result;
	}

	public final void registerHandlers() {
	}
}
