/*
 * Result event that AccountSyncTask posts when its run ends, holding the finished task; its id is
 * the negative of the task's id.
 */
package unnamed;

public final class AccountSyncDoneEvent extends TaskResult2
{
	public static final int TASK_ID = 65601;
	final AccountSyncTask task;

	@Override
	public final int getRetryCount()
	{
		return AccountSyncDoneEvent.TASK_ID;
	}
	
	public AccountSyncDoneEvent(AccountSyncTask task)
	{
		this.task = task;
	}
}
