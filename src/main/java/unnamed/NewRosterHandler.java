/*
 * Turns a Bundle holding an account and a cmd_int into a NewRosterTask that deletes that account's
 * roster entry. The outcome is relayed to MainFrontActivity's handler with the command as the
 * message code. The command passes through task and result unchanged, so the caller chooses the
 * reply's what.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class NewRosterHandler extends ListenerTask {
	RosterDao dataSource;
	
	public NewRosterHandler(MainFrontActivity activity) {
		super(activity);
		dataSource = new RosterDao(kernel);
	}

	public final void onData(Object data) {
		// Only null is screened out; any non-null value must be a Bundle, or the cast throws.
		if (data != null) {
      Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			int command = bundle.getInt("cmd_int");
			TaskExecutor executor = ((MainFrontActivity) kernel).taskExecutor;
			NewRosterTask task = new NewRosterTask(this, account, command);
			executor.enqueue(task, true, itemId);
		}
	}

	public final boolean handleFailure(AsyncTaskState event,
			TaskExecutor executor) {
		boolean handled = false;
		switch (event.getRetryCount()) {
		case NewRosterTask.TYPE: {
			handled = true;
			AppLog.logWtf("GetNewRosterAction Exception!!!");
			break;
		}
		}
		return handled;
	}

	public final boolean handleEvent(AsyncTaskState event,
			TaskExecutor executor) {
		boolean handled = false;
		switch (event.getRetryCount()) {
		case NewRosterResult.TYPE: {
			handled = true;
			Message message = new Message();
			NewRosterResult result = (NewRosterResult) event;
			AppLog.logError("mCommand=" + result.command);
			message.what = result.command;
			switch (result.command) {
			// Command 141 also gets arg1 1 and an ok flag. For example, cmd_int 141 with a
			// successful delete yields what 141, arg1 1 and ok true, while other commands send
			// only what.
			case 141: {
				message.arg1 = 1;
				Bundle bundle = new Bundle();
				bundle.putBoolean("ok", result.success);
				message.setData(bundle);
				break;
			}
			}
			((MainFrontActivity) kernel).handler.sendMessage(message);
			break;
		}
		}
		return handled;
	}

	public final void registerHandlers() {
	}
}
