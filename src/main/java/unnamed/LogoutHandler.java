/*
 * Queues a LogoutTask for each bundle. When its LogoutResult (code 131073) comes back, message 12
 * goes to MainFrontActivity's handler, and failures carrying LogoutTask.CANCEL_TYPE are consumed
 * without action.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class LogoutHandler extends ListenerTask {

	private LogoutHandler(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object d) {
		// A null or non-Bundle d is ignored.
		if (d instanceof Bundle) {
			((MainFrontActivity) kernel).taskExecutor.enqueue(new LogoutTask(this,
					kernel, (Bundle) d), false, itemId);
		}
	}
	
	@Override
	public final boolean handleFailure(AsyncTaskState result,
			TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case LogoutTask.CANCEL_TYPE:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result,
			TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case LogoutResult.MSG_TYPE:
			Message msg = Message.obtain();
			msg.what = 12;
			((MainFrontActivity) kernel).handler.sendMessage(msg);
			return true;
		default:
			return false;
		}
	}

	@Override
	public final void registerHandlers() {
	}
}
