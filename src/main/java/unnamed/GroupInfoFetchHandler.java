/*
 * Fetches one group for the message page. onData submits a GroupInfoTask built from the Bundle at
 * this handler's item id. When its result of type 131105 arrives, handleEvent stores the group in
 * BaseMessagePage.currentGroup. It then sends what 238 to the MessageMain handler, so the page
 * finds the new group when it handles that message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

public final class GroupInfoFetchHandler extends ListenerTask
{
	public GroupInfoFetchHandler(ActivityContext owner)
	{
		super(owner,false);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
			case 131105:
				return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data)
	{
		if (data instanceof Bundle)
		{
			Task task=new GroupInfoTask(kernel,(Bundle)data);
			// Only Bundle data starts a task; anything else is ignored.
			kernel.taskExecutor.submitAt(task,itemId);
		}
	}

	@Override
	public final void registerHandlers()
	{
	}

	int mode;

	private void setMode(int mode)
	{
		this.mode=mode;
	}
	
	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
		case 131105:
			{	
				GroupInfoResult msg = (GroupInfoResult) event;
				Message m2 = Message.obtain();
				// Stored before the message is sent, so the page reads the fresh group when
				// handling 238.
				BaseMessagePage.currentGroup=msg.group;
				m2.what=238;
				((MessageMain) kernel).getHandler().sendMessage(m2);
			}
			
			return true;
		}
		return false;
	}

}
