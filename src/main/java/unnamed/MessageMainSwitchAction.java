/*
 * Submits a GroupOpenStateTask built from the incoming Bundle and forwards its result to a
 * MessageMain screen as message what 283, with "ok" and "open" in the data. Non-Bundle data is
 * ignored. Failures with id 131134 are claimed without any notification, so the screen gets no
 * message in that case.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

public final class MessageMainSwitchAction extends ListenerTask {

	public MessageMainSwitchAction(ActivityContext activityContext) {
		super(activityContext, false);
	}

	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			kernel.taskExecutor.submitAt(
					new GroupOpenStateTask(kernel, (Bundle) data),
					itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131134:
			Message msg = Message.obtain();
			GroupOpenStateResult ret = (GroupOpenStateResult) event;

			msg.what = 283;
			Bundle b = new Bundle();
			b.putBoolean("ok", ret.success);
			b.putBoolean("open", ret.open);
			msg.setData(b);
			((MessageMain) kernel).getHandler()
					.sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131134:
			return true;
		}
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
