package unnamed;

import android.os.Message;

import java.util.Collections;

/**
 * Accepts no input. It only reacts to states of type 131142 submitted by other tasks.
 */
public final class ReverseListHandler extends ListenerTask{

	private ReverseListHandler(ActivityContext kernel) {
		super(kernel, false);
	}
	
	@Override
	public final void onData(Object d) {
		
	}

	@Override
	public final void registerHandlers() {
		
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor invoker) {
		
		switch(state.getRetryCount()){
		case 131142:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor invoker) {
		AppLog.logWtf("message.getSerialNum()"+state.getRetryCount());
		switch(state.getRetryCount()){
		case 131142:
			ContactRosterSyncResult contactResult = (ContactRosterSyncResult) state;
			Message msg = Message.obtain();
			msg.what = 69;
			// Reversing mutates the result's list in place. Running it twice restores the original
			// order.
			Collections.reverse(contactResult.rosters);
			return true;
		default:
			return false;
		}
	}
}
