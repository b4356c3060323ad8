/*
 * Result event SmsLoadTask posts after a load, carrying the task and the account it resolved; that
 * account may be empty when none was found.
 */
package unnamed;

public final class SmsLoadDoneEvent extends TaskResult2
{
	public static final int TASK_ID = 65549;

	final SmsLoadTask task;
	
	public String account;

	@Override
	public final int getRetryCount()
	{
		return SmsLoadDoneEvent.TASK_ID;
	}
	
	public SmsLoadDoneEvent(SmsLoadTask task, String curUserId)
	{
		this.task = task;
		this.account = curUserId;
	}
}
