/*
 * Turns a Bundle request into a background CommandTask and delivers its CommandResult to the main
 * activity's handler. onData reads cmd_int, account and guid, then queues the task on the
 * activity's executor under this listener's itemId. handleEvent accepts only result id 131093, and
 * handleFailure claims only the task id -131093. Command 208 is the only command acted on: its
 * filtered group list is published to CreateGroupPage.groups.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class CommandSender extends ListenerTask
{
	ContactEditPage callback;
	GroupStore repository;
	String guid;
	
	
	public CommandSender(MainFrontActivity activity)
	{
		super(activity);
		this.repository = new GroupStore(this.kernel);
	}
	
	@Override
	public void onData(Object object)
	{
		if ((object != null) && (object instanceof Bundle))
		{
			Bundle bundle = (Bundle) object;
			int cmd = bundle.getInt("cmd_int");
			String account = bundle.getString("account");
			this.guid = bundle.getString("guid");
			
			 CommandTask task = new CommandTask(this, account, cmd);
			((MainFrontActivity) this.kernel).taskExecutor.enqueue(task, true, this.itemId);
		}
	}
	 
	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor)
	{
		boolean flag = true;
		
		switch (event.getRetryCount())
		{
		case -131093: 
			break;
			
		default:
			flag = false;
			break;
		}
		
		return flag;
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) 
	{
		boolean result = true;
		
		switch (event.getRetryCount())
		{
		case 131093: {
			// For any cmd other than 208 this message is still sent, with what left at 0.
			Message msg = new Message();
			CommandResult rs = (CommandResult) event;
			switch (rs.cmd)
			{
			case 208: {
				msg.what = rs.cmd;
				CreateGroupPage.groups = rs.items;
				break;
			}
			}
			
			((MainFrontActivity) this.kernel).getHandler().sendMessage(msg);
			
			break;
		}
			
		default:
			result = false;
			break;
		}
		
		return result;
	}

}
