/*
 * Empty result submitted by NewMessageNotifyTask; getRetryCount returns the positive counterpart
 * of the task's code.
 */
package unnamed;

public final class NewMessageNotifyResult extends TaskResult2 {
	public static final int TASK_CODE = 65546;

	final NewMessageNotifyTask owner;

	public NewMessageNotifyResult(NewMessageNotifyTask owner) {
		this.owner = owner;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}
}
