/*
 * Carries the row count from DeleteCallLogTask back to its action under event code 131126, the
 * positive twin of the task's code.
 */
package unnamed;

final class DeleteCallLogResult extends TaskResult {
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = 131126;
	final DeleteCallLogAction owner;
	DeleteCallLogResult(DeleteCallLogAction owner){
		this.owner = owner ;
	}

	@Override
	public final int getRetryCount() {
		return CODE;
	}
	
	public int count;
	
}
