/*
 * Outcome of UpdateCheckTask: updateAvailable says whether an update is offered, and updateParams
 * holds its download parameters or stays null when none is offered.
 */
package unnamed;

import android.os.Bundle;

/**
 * 表示检查更新结果
 */
public final class UpdateCheckResult extends TaskResult {

	final UpdateCheckTask task;
	public boolean updateAvailable;
	public Bundle updateParams;

	public UpdateCheckResult(UpdateCheckTask checkTask) {
		this.task = checkTask;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	public static final int TASK_ID = 0x00020042;

}
