/*
 * Reads the system settings for an account on the task executor. onData takes a Bundle with
 * "account" and "cmd_int" and enqueues a SettingsLoadRequest. handleEvent matches code 131116 and
 * logs the ChatMode the event carries. For command 91 it also stores that ChatMode in
 * MoreMenuPage.ecpMode.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

public final class SystemSettingAction extends ListenerTask {

	SystemSettingsDao dataService;

	public SystemSettingAction(ActivityContext ctx) {
		super(ctx, false);
		dataService = new SystemSettingsDao(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			int actionType = bundle.getInt("cmd_int");
			kernel.taskExecutor.enqueue(new SettingsLoadRequest(this, account, actionType), true, itemId);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		default:
			return false;
		case SystemSettingEvent.TYPE:
			SystemSettingEvent event = (SystemSettingEvent) task;
			AppLog.logError("获取的系统设置=" + event.settings);
			Message message = new Message();
			message.what = event.cmd;
			switch (event.cmd) {
			default:
				break;
			// Command 90 only logs the value; other commands just return true.
			case 90:
				AppLog.logError("会话页面获取的系统设置=" + event.settings);
				break;
			case 91:
				MoreMenuPage.ecpMode = event.settings;
				AppLog.logError("设置获取的系统设置=" + event.settings);
				break;
			}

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
