/*
 * Calls createBatch with the owner's session key, group and members, passing null as the second
 * argument, and submits the id in a BatchCommitResult at WAKE_UP priority. It reads the owner's
 * fields at execute time, so changes made after enqueueing but before execution are picked up.
 */
package unnamed;

final class BatchCommitTask extends Task {
	final BatchCommitAction owner;

	public BatchCommitTask(BatchCommitAction owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		BatchCommitResult result = new BatchCommitResult(owner);

		result.batchId = owner.api.createBatch(owner.sessionKey, null,
				owner.groupId, owner.members);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

	public static final int TASK_CODE = -131114;
}
