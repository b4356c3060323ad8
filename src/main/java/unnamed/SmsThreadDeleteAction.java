package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * Deletes the fused message threads named by a Bundle ("account", "look_up_key" list) through an
 * SmsListRequest and reports its success to the activity as message 323.
 */
public final class SmsThreadDeleteAction extends ListenerTask {

	public SmsThreadDeleteAction(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			kernel.taskExecutor.submitAt(new SmsListRequest(kernel, (Bundle) data), itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case SmsListRequest.TASK_CODE:
			Message msg = Message.obtain();
			msg.what = 323;
			Bundle b = new Bundle();
			b.putBoolean("ok", ((SmsListResult) event).success);
			msg.setData(b);
			((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}
}
