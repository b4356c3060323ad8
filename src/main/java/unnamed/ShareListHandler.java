/*
 * Queues a ShareListTask per bundle. On its ShareListResult (code 131159) it reverses the list in
 * place when there is one and posts message 123 to MainFrontActivity's handler. Failures with
 * ShareListTask.CANCEL_TYPE are consumed without action.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Collections;

public final class ShareListHandler extends ListenerTask {

	private ShareListHandler(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object d) {
		if (d instanceof Bundle) {
			((MainFrontActivity) kernel).taskExecutor.enqueue(new ShareListTask(this,
					kernel, (Bundle) d), false, itemId);
		}
	}
	
	@Override
	public final boolean handleFailure(AsyncTaskState result,
			TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case ShareListTask.CANCEL_TYPE:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result,
			TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case ShareListResult.MSG_TYPE:
			Message msg = Message.obtain();
			msg.what = 123;
			ShareListResult listResult = (ShareListResult) result;
			// A null list skips the reverse; the message is sent either way.
			if (listResult.list != null) {
				Collections.reverse(listResult.list);
			}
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
