/*
 * Carries the batch ID produced by AccountQueryTask back to the receiver of the submitted result,
 * and reports the same ID as that task.
 */
package unnamed;

public final class AccountQueryResult extends TaskResult {
	final AccountQueryTask task;
	public static final int TASK_ID = 0x00020029;
	public String result;

	public AccountQueryResult(AccountQueryTask task) {
		this.task = task;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
