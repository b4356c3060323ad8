/*
 * When executed, submits an empty ProgressTaskResult at wake-up priority and does no other work.
 * The private constructor ignores its context and name arguments.
 */
package unnamed;

import android.content.Context;

public final class ProgressTask extends Task {
	public static final int TASK_ID = 0x0002001E;

	private ProgressTask(Context context, String name) {
		super(TASK_ID);
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final void execute() {
		ProgressTaskResult result = new ProgressTaskResult(this);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
