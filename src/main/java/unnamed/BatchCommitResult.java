/*
 * Carries the id returned by createBatch from BatchCommitTask to BatchCommitAction. TYPE_CODE
 * 131114 is the key that its handleEvent matches, and refreshContent only defers to the base
 * class.
 */
package unnamed;

final class BatchCommitResult extends TaskResult {
	final BatchCommitAction owner;
	String batchId;

	BatchCommitResult(BatchCommitAction owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void refreshContent() {

		super.refreshContent();
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	public static final int TYPE_CODE = 131114;
}
