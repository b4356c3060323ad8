/*
 * Result event ContactUpdateTask posts after its run, carrying the task and the same bundle the
 * task was given.
 */
package unnamed;

import android.os.Bundle;

public final class ContactUpdateDoneEvent extends TaskResult2
{ 
	public static final int TASK_ID = 65609;
	final ContactUpdateTask task;
	public Bundle arguments;
	
	@Override
	public final int getRetryCount()
	{
		return ContactUpdateDoneEvent.TASK_ID;
	}
	
	@Override
	public final void refreshContent()
	{
		// Drops the bundle reference before the base refresh runs.
		arguments = null;
		super.refreshContent();
	}
	
	public ContactUpdateDoneEvent(ContactUpdateTask task, Bundle arguments)
	{
		this.task = task;
		this.arguments = arguments;
	}
}
