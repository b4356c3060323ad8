/*
 * Checks for new messages for the main activity. onData enqueues a NewMessageFlagTask and ignores
 * its argument. On type 131103, handleEvent sends what 47 to the activity's handler, with the flag
 * as obj. The constructor is private.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ProfileQueryHandler extends ListenerTask
{
	private ProfileQueryHandler(MainFrontActivity  owner)
	{
		super(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
		case 131103:
			return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data)
	{
		Task task=new NewMessageFlagTask(kernel);
		((MainFrontActivity) kernel).taskExecutor.enqueue(task, false,itemId);
	}

	@Override
	public final void registerHandlers()
	{

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
			case 131103:
			{				
				NewMessageFlagResult msg = (NewMessageFlagResult) event;
				Message m2 = Message.obtain();
				m2.what = 47;
				// The flag travels in obj, so the receiver reads it from obj rather than from
				// arg1.
				m2.obj = msg.hasNewMessage;			
				((MainFrontActivity) kernel).handler.sendMessage(m2);
			}
			
			return true;
		}
		return false;
	}
}
