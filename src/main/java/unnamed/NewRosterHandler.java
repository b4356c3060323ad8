package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class NewRosterHandler extends ListenerTask {
	RosterDao dataSource;
	
	public NewRosterHandler(MainFrontActivity mainfrontactivity) {
		super(mainfrontactivity);
		dataSource = new RosterDao(kernel);
	}

	/**
	 * Any non-null argument must be a Bundle or the cast fails; a missing "cmd_int" gives command
	 * 0.
	 */
	public final void onData(Object obj) {
		if (obj != null) {
      Bundle bundle = (Bundle) obj;
			String s = bundle.getString("account");
			int i = bundle.getInt("cmd_int");
			TaskExecutor taskexecutor = ((MainFrontActivity) kernel).taskExecutor;
			NewRosterTask newrostertask = new NewRosterTask(this, s, i);
			taskexecutor.enqueue(newrostertask, true, itemId);
		}
	}

	/**
	 * Claims the task type and logs each time it does.
	 */
	public final boolean handleFailure(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = false;
		switch (asynctaskstate.getRetryCount()) {
		case NewRosterTask.TYPE: {
			flag = true;
			AppLog.logWtf("GetNewRosterAction Exception!!!");
			break;
		}
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState asynctaskstate,
			TaskExecutor taskexecutor) {
		boolean flag = false;
		switch (asynctaskstate.getRetryCount()) {
		case NewRosterResult.TYPE: {
			flag = true;
			Message message = new Message();
			NewRosterResult newrosterresult = (NewRosterResult) asynctaskstate;
			AppLog.logError("mCommand=" + newrosterresult.command);
			// The caller's command becomes the message code.
			message.what = newrosterresult.command;
			switch (newrosterresult.command) {
			// Only command 141 gets arg1 = 1 and an "ok" flag; any other command sends a bare
			// message.
			case 141: {
				message.arg1 = 1;
				Bundle bundle = new Bundle();
				bundle.putBoolean("ok", newrosterresult.success);
				message.setData(bundle);
				break;
			}
			}
			((MainFrontActivity) kernel).handler.sendMessage(message);
			break;
		}
		}
		return flag;
	}

	public final void registerHandlers() {
	}
}
