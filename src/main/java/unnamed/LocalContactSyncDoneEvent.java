package unnamed;

/**
 * Result event LocalContactSyncTask2 posts when its run ends, holding the finished task; its id is
 * the negative of the task's id.
 */
public final class LocalContactSyncDoneEvent extends TaskResult2 {
	public static final int TASK_ID = 65548;
	final LocalContactSyncTask2 task;

	@Override
	public final int getRetryCount() {
		return LocalContactSyncDoneEvent.TASK_ID;
	}

	public LocalContactSyncDoneEvent(LocalContactSyncTask2 task) {
		this.task = task;
	}
}
