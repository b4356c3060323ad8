/*
 * Holds the Boolean outcome of one CallFlagSaveTask settings write, plus the task that produced
 * it.
 */
package unnamed;

public final class CallFlagSaveResult extends TaskResult2 {

	public static final int TASK_ID = 65547;

	final CallFlagSaveTask owner;

	public Boolean value;

	public CallFlagSaveResult(CallFlagSaveTask task, Boolean result) {
		owner = task;
		value = result;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

}
