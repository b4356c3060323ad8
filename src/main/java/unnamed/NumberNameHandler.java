/*
 * Hands a list of call log contacts to a NumberNameTask, but only while a login bundle exists. On
 * completion it sends message 272, with no payload, to MainFrontActivity's handler. The task
 * writes names into the list's own objects, so the receiver finds the results in the list that was
 * passed in.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.List;

public final class NumberNameHandler extends ListenerTask {
	String account;

	public NumberNameHandler(MainFrontActivity activity) {
		super(activity);
	}

	public final void onData(Object value) {
		if ((LoginState.getLoginBundle() != null)
				&& ((value instanceof List))) {
			List localList = (List) value;
			TaskExecutor taskexecutor = ((MainFrontActivity) kernel).taskExecutor;
			NumberNameTask numberNametask = new NumberNameTask(this, localList);
			taskexecutor.enqueue(numberNametask, true, itemId);
		}
	}

	public final boolean handleFailure(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
    boolean flag = false;
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
    boolean flag = false;
		switch (asynctaskstate.getRetryCount()) {
		case NumberNameResult.TYPE: {
			flag = true;
			Message localMessage = new Message();
			localMessage.what = 272;
			((MainFrontActivity) kernel).handler.sendMessage(localMessage);
			break;
		}
		default:
			break;
		}

		return flag;
	}

	public final void registerHandlers() {
	}
}
