/*
 * Writes one integer, as text, to the config store under the given key, then submits whether the
 * write succeeded as a CallFlagSaveResult at wake-up priority.
 */
package unnamed;

import android.content.Context;

public final class CallFlagSaveTask extends Task {

	public static final int TASK_ID = -65547;
	private ConfigDao settings;

	private PreferenceKey callLog;
	private int id;

	public CallFlagSaveTask(int cmd, Context mgr, PreferenceKey key, int value) {
		super(cmd);
		settings = new ConfigDao(mgr);
		this.callLog = key;
		this.id = value;
	}

	@Override
	public final void execute() {
		// The int is stored as its decimal string, so 3 is saved as "3".
		boolean ok = settings.setConfigValue(callLog, String.valueOf(id));
		CallFlagSaveResult result = new CallFlagSaveResult(this, ok);

		Priority p = Priority.WAKE_UP;

		submit(result, p);
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

}
