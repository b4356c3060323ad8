/*
 * Carries the id returned by createBatch from BatchTask to BatchAction. TYPE_CODE 131113 is the
 * key that handleEvent matches, and refreshContent only defers to the base class.
 */
package unnamed;

final class BatchResult extends TaskResult {
	final BatchAction owner;
	String batchId;

	BatchResult(BatchAction owner) {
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

	public static final int TYPE_CODE = 131113;
}
