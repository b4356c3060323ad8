/*
 * Result submitted by ProgressTask; it holds only the task reference and reports the same ID as
 * that task.
 */
package unnamed;

public final class ProgressTaskResult extends TaskResult {
	final ProgressTask task;
	public static final int TASK_ID = 0x0002001E;

	public ProgressTaskResult(ProgressTask task) {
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
