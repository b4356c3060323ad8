/*
 * Calls createBatch with the owner's session key, group and members, passing null as the second
 * argument, and submits the id in a BatchResult at WAKE_UP priority. The owner's fields are read
 * only when execute runs.
 */
package unnamed;

final class BatchTask extends Task {
	final BatchAction owner;

	public BatchTask(BatchAction owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		BatchResult result = new BatchResult(owner);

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

	public static final int TASK_CODE = -131113;
}
