/*
 * Carries the batch id and cmd_int from BatchCommandTask back to BatchCommandAction, which picks
 * it out by COMMAND_ID.
 */
package unnamed;

final class BatchCommandResult extends TaskResult {
	final BatchCommandAction owner;
	String batchId;
	int cmdInt;
	BatchCommandResult(final BatchCommandAction owner) {
		this.owner = owner;
	}

	public static final int COMMAND_ID = 131115;

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
