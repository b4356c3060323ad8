/*
 * Saves an auto-update default choice as its decimal string under auto_update_default_choose and
 * logs whether the write succeeded. It submits no result, so the outcome shows only in the log.
 * UpdateCheckTask later parses this value back with Integer.parseInt.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 保存自动更新的默认选择
 */
public final class DefaultChooseTask extends Task {

	private ConfigDao prefs;
	private int choice;

	public DefaultChooseTask(Context context, int choice) {
		super(0x00000000);
		this.prefs = new ConfigDao(context);
		this.choice = choice;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {

		boolean updateSuccess = false;

		String choiceStr = "";
		choiceStr = String.valueOf(choice);

		updateSuccess = prefs.setConfigValue(PreferenceKey.auto_update_default_choose, choiceStr);
		if (updateSuccess) {
			Log.d("ECP Auto Default Choose", "successed");
		} else {
			Log.d("ECP Auto Default Choose", "failed");
		}
	}

	public static final int TASK_ID = 0xFFF9FFFB;

}
