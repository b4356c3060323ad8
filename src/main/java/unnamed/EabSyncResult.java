/*
 * Result type tied to one EabSyncTask; getRetryCount reports id 65597.
 */
package unnamed;

public final class EabSyncResult extends TaskResult2 {

	public static final int TASK_ID = 65597;

	final EabSyncTask owner;

	
	private EabSyncResult(EabSyncTask task) {
		owner = task;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

}
