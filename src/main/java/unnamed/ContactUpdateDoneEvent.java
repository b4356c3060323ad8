package unnamed;

import android.os.Bundle;

/**
 * This is the result of ContactUpdateTask, and its ID is the task's ID negated. recycle clears
 * arguments, so read them first.
 */
public final class ContactUpdateDoneEvent extends TaskResult2
{ 
	public static final int TASK_ID = 65609;
	final ContactUpdateTask task;
	public Bundle arguments;
	
	@Override
	public final int getEventType()
	{
		return ContactUpdateDoneEvent.TASK_ID;
	}
	
	@Override
	public final void recycle()
	{
		arguments = null;
		super.recycle();
	}
	
	public ContactUpdateDoneEvent(ContactUpdateTask task, Bundle arguments)
	{
		this.task = task;
		this.arguments = arguments;
	}
}
