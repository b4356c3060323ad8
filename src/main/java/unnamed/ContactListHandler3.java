/*
 * Runs a ContactQueryTask from a Bundle and merges its contacts into BaseMessagePage's shared
 * pending selection. onData submits the task at this handler's item id. On type 131157,
 * handleEvent updates the selection, stores the batch receivers and sends what 264 to the
 * MessageMain handler. How the selection is updated depends on mode, which setMode can change
 * between queries.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import java.util.Collections;

public final class ContactListHandler3 extends ListenerTask
{
	public ContactListHandler3(ActivityContext owner)
	{
		super(owner,false);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
			case 131157:
				return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data)
	{
		if (data instanceof Bundle)
		{
			Task task=new ContactQueryTask(kernel,(Bundle)data);
			kernel.taskExecutor.submitAt(task,itemId);
		}
	}

	@Override
	public final void registerHandlers()
	{
	}

	/**
	 * Starts at 0; any nonzero id passed to setMode keeps the existing selection.
	 */
	int mode=0;
	
	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
		case 131157:
			{			
				ContactQueryResult msg = (ContactQueryResult) event;
				Message m2 = Message.obtain();
				m2.what=264;
				// mode 0 starts a fresh selection, otherwise the results are prepended
				if(mode==0){
					
				BaseMessagePage.pendingSelection.clear();
				}
				// Reversing first and then inserting at index 0 puts the results, in reverse
				// order, ahead of earlier entries: result [a,b,c] onto selection [x] gives
				// [c,b,a,x]. The result list itself is left reversed.
				Collections.reverse(msg.contacts);
				BaseMessagePage.pendingSelection.addAll(0,msg.contacts);
				BatchMessagePage.messageReceivers=msg.batch;
				
				((MessageMain) kernel).getHandler().sendMessage(m2);
			}
			
			return true;
		}
		return false;
	}
	
	
	public final void setMode(int id)
	{
		mode=id;
	}
}
