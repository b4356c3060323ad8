/*
 * Queues a ContactRosterSyncTask for each bundle and reacts to two result codes. 131136 is
 * consumed with no action, while 131142 has its roster list reversed in place before message 69
 * goes to MainFrontActivity's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Collections;

public final class ImInfoHandler extends ListenerTask {

	private ImInfoHandler(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object d) {
		if ((d != null) && d instanceof Bundle) {
			((MainFrontActivity)kernel).taskExecutor.enqueue(new ContactRosterSyncTask(
					kernel,(Bundle) d), false, itemId);
		}
	}

	@Override
	public final void registerHandlers() {

	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor invoker) {

		// On the failure path, 131142 is logged with a new Throwable so the log carries a stack
		// trace, then consumed.
		switch (state.getRetryCount()) {
		case 131142:
			AppLog.logInfo("get IM fail!!!",new Throwable());
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor invoker) {

		switch (state.getRetryCount()) {
		case 131136:
			return true;
		case 131142:
			ContactRosterSyncResult contactResult = (ContactRosterSyncResult) state;
			Message msg = Message.obtain();
			msg.what = 69;
			// The reverse is in place, so any other holder of the same list sees the new order.
			Collections.reverse(contactResult.rosters);
			((MainFrontActivity)kernel).handler.sendMessage(msg);
			return true;
		default:
			return false;
		}
	}

}
