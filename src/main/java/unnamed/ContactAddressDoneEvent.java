/*
 * Result event ContactAddressTask posts after its run, carrying the task and the same bundle the
 * task was given.
 */
package unnamed;

import android.os.Bundle;

public final class ContactAddressDoneEvent extends TaskResult2
{ 
	public static final int TASK_ID = 65608;
	final ContactAddressTask task;
	public Bundle arguments;
	
	@Override
	public final int getRetryCount()
	{
		return ContactAddressDoneEvent.TASK_ID;
	}
	
	@Override
	public final void refreshContent()
	{
		// Drops the bundle reference before the base refresh runs.
		arguments = null;
		super.refreshContent();
	}
	
	public ContactAddressDoneEvent(ContactAddressTask task, Bundle arguments)
	{
		this.task = task;
		this.arguments = arguments;
	}
}
