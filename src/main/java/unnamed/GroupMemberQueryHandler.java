/*
 * Queries a group's members for the message page. onData submits a GroupMembersQueryTask built
 * from the Bundle. On type 131102, handleEvent replaces the contents of
 * BaseMessagePage.groupMembers with the result and sends what 253 to the MessageMain handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

public final class GroupMemberQueryHandler extends ListenerTask
{
	public GroupMemberQueryHandler(ActivityContext owner)
	{
		super(owner,false);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
	{
		event.getRetryCount();
		// Returns false for every failure type, so this handler claims no failures.
		return false;
	}

	@Override
	public final void onData(Object data)
	{
		if (data instanceof Bundle)
		{
			Task task=new GroupMembersQueryTask(kernel,(Bundle)data);
			kernel.taskExecutor.submitAt(task,itemId);
		}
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
		case 131102:
			{			
				GroupMembersQueryResult msg = (GroupMembersQueryResult) event;
				Message m2 = Message.obtain();
				m2.what = 253;								
				// The list is cleared and refilled in place, so other holders of it see the new
				// members; when it is null the result is dropped but what 253 is still sent.
				if(BaseMessagePage.groupMembers!=null){
					BaseMessagePage.groupMembers.clear();
					BaseMessagePage.groupMembers.addAll(msg.members);
					AppLog.logWtf("查询群成员成功，成员个数： "+msg.members);	
				}			
				((MessageMain) kernel).getHandler().sendMessage(m2);
			}
			
			return true;
		}
		return false;
	}
}
