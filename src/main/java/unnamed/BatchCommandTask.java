/*
 * Runs on the executor and creates a batch from the account, the batch name and the owning
 * action's batchList. It then submits a BatchCommandResult holding the new batch id and cmd_int
 * with wake-up priority.
 */
package unnamed;

final class BatchCommandTask extends Task {
	/**
	 * The negative of BatchCommandResult.COMMAND_ID, pairing this task with its result.
	 */
	public static final int CANCEL_COMMAND_ID = -131115;
	String account;
	String batchName;
	final BatchCommandAction action;
	int cmdInt;

	public BatchCommandTask(final BatchCommandAction action, final String account, final String batchName, final int cmdInt) {
		super(0);
		this.action = action;
		this.account = account;
		this.batchName = batchName;
		this.cmdInt = cmdInt;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	@Override
	public final void execute() {
		final BatchCommandResult qbr = new BatchCommandResult(action);
		final String batchId = action.batchStore.createBatch(account, null, batchName, action.batchList);
		qbr.cmdInt = cmdInt;
		qbr.batchId = batchId;
		submit(qbr, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
