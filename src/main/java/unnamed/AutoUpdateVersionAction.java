/*
 * Reads the stored auto-update version for an account on the task executor and hands it to the
 * main activity. onData takes a Bundle with "account" and "cmd_int" and enqueues an
 * AutoUpdateVersionTask. That task answers with an AutoUpdateVersionEvent, which handleEvent
 * matches by its type code. When the command is 93 it caches the version in AboutPanel, and in
 * every matched case it forwards a Message whose what is the command.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class AutoUpdateVersionAction extends ListenerTask {

	ConfigDao dataService;

	public AutoUpdateVersionAction(ActivityContext ctx) {
		super(ctx);
		dataService = new ConfigDao(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			int actionType = bundle.getInt("cmd_int");
			kernel.taskExecutor.enqueue(new AutoUpdateVersionTask(this, account, actionType), true, itemId);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		// Results are told apart by the code getRetryCount returns; any other code gives false.
		switch (task.getRetryCount()) {
		default:
			return false;
		case AutoUpdateVersionEvent.TYPE:
			AutoUpdateVersionEvent event = (AutoUpdateVersionEvent) task;
			Message message = new Message();
			message.what = event.cmd;

			switch (event.cmd) {
			default:
				break;
			case 93:
				AboutPanel.remoteVersion = event.version;
				break;
			}

			((MainFrontActivity) kernel).getHandler().sendMessage(message);

			return true;
		}
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {
		return false;
	}
}
