/*
 * Submits a MessageReadRequest built from the incoming Bundle and unregisters itself after the
 * first result with id 131087. Failures with that id are logged and claimed but leave the action
 * registered.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

public final class UpdateMessageHistoryAction extends ListenerTask {

	public UpdateMessageHistoryAction(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			kernel.taskExecutor.submitAt(
					new MessageReadRequest(kernel,
							(Bundle) data), itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131087:
			Message msg = Message.obtain();
			msg.what = 183;
			unregister();
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131087:
			AppLog.logWtf("UpdateMessageHistoryAction exception!!!");
			return true;
		}
		return false;
	}

	@Override
	public final void registerHandlers() {

	}

}
