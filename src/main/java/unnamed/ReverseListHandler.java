/*
 * Queues a ConversationPageTask through submitAt for each bundle. On code 131179 it merges the
 * page into BaseMessagePage.pendingSelection according to mode, then posts message 69 to
 * MessageMain's handler. Code 131142 has its roster list reversed and is consumed, and failures
 * with that code are consumed too.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import java.util.Collections;

/**
 * Loads a chat's history page (ConversationPageTask, 131179) and puts its rows, oldest first, in
 * front of the page's list.
 */
public final class ReverseListHandler extends ListenerTask{

	/**
	 * Read at each 131179 event, so a setMode call applies to the next page that arrives.
	 */
	int mode = 0;

	public ReverseListHandler(ActivityContext kernel) {
		super(kernel, false);
	}

	/**
	 * 0 reloads the history, any other value prepends older rows to it.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onData(Object d) {
		if (d instanceof Bundle) {
			kernel.taskExecutor.submitAt(new ConversationPageTask(kernel, (Bundle) d), itemId);
		}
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
		// Logs each incoming code before matching.
		AppLog.logWtf("message.getSerialNum()"+state.getRetryCount());
		switch(state.getRetryCount()){
		case 131142:
			ContactRosterSyncResult contactResult = (ContactRosterSyncResult) state;
			Message msg = Message.obtain();
			msg.what = 69;
			Collections.reverse(contactResult.rosters);
			return true;
		case 131179:
			ConversationPageResult page = (ConversationPageResult) state;
			Collections.reverse(page.messages);
			// Example: a pendingSelection of [c, d] and a page of [b, a] become [a, b, c, d] when
			// mode is 1, or [a, b] when mode is 0.
			if (mode == 0) {
				BaseMessagePage.pendingSelection.clear();
			}
			BaseMessagePage.pendingSelection.addAll(0, page.messages);
			((MessageMain) kernel).getHandler().sendMessage(Message.obtain(null, 69));
			return true;
		default:
			return false;
		}
	}
}
