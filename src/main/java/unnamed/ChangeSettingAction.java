/*
 * Saves system settings from a MainFrontActivity screen. setArgs stores the keyword and ChatMode
 * that onData then hands to a ChangeSettingTask, so it must be called first; the task uses the
 * keyword as the account to look up. The result reaches the activity's handler as message what 94,
 * arg1 1, with "ok" holding the outcome.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ChangeSettingAction extends ListenerTask {

	SystemSettingsDao settingDao;

	public ChangeSettingAction(MainFrontActivity activityContext) {
		super(activityContext);
		settingDao = new SystemSettingsDao(activityContext);
	}

	@Override
	public final void onData(Object data) {
		((MainFrontActivity) kernel).taskExecutor.enqueue(
				new ChangeSettingTask(this, keyword, settings),
				true, itemId);
	}

	private ChatMode settings;
	private String keyword;

	public final void setArgs(String k, ChatMode s) {
		keyword = k;
		settings = s;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case ChangeSettingResult.TYPE_ID:
			ChangeSettingResult ret = (ChangeSettingResult) event;
			Message msg = new Message();
			msg.arg1 = 1;
			msg.what = 94;
			Bundle b = new Bundle();
			b.putBoolean("ok", ret.success);
			msg.setData(b);
			((MainFrontActivity) kernel).getHandler().sendMessage(
					msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
