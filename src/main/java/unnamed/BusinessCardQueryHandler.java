/*
 * Loads a contact's card for the current login and posts it to the owning activity. onData reads
 * contact_id from a Bundle and builds a CallRecordLoadTask with the logged-in account. It enqueues
 * the task on the activity's task executor. When a result of type 16489 arrives, handleEvent
 * copies an entry into ContactCardPage.contact and sends what 40 to the activity's handler.
 * Failures of type -131135 are claimed as handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.Iterator;

public final class BusinessCardQueryHandler extends ListenerTask
{
	public BusinessCardQueryHandler(BaseBusinessActivity owner)
	{
		super(owner,false);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
	{
		switch(event.getRetryCount())
		{
			case -131135:
				return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data)
	{
		// Nothing is queued unless the data is a Bundle and a login bundle exists, because the
		// account is read from that login bundle.
		if (data instanceof Bundle&&LoginState.getLoginBundle()!=null)
		{
			AppLog.logWtf("名片查询task准备启动，等待结果返回---");
			Bundle b = (Bundle) data;
			String account=LoginState.getLoginBundle().getString("account");
			int id=b.getInt("contact_id");
			Task task=new CallRecordLoadTask(kernel,id,account);
			boolean running=((BaseBusinessActivity)kernel).taskExecutor.enqueue(task, false,itemId);
			AppLog.logWtf("该任务是否成功托管到任务队列  ： "+running);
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
		case 16489:
		{		
			ContactLoadResult msg = (ContactLoadResult) event;
			if (!msg.items.isEmpty())
			{
				// only the first card of the result is shown
				for (Iterator iterator =msg.items.iterator(); iterator.hasNext();)
				{
					ContactListResponse card = (ContactListResponse) iterator.next();
					Message m2 = Message.obtain();
					m2.what = 40;
					ContactCardPage.contact= (ContactListResponse) card.copy();
					AppLog.logWtf("名片查询结果在ioHandle准备回调页面---");
					// Only MainFrontActivity and SecondLeverPageActivity owners get the message;
					// for any other owner the card is still stored but no message is sent.
					if(kernel instanceof MainFrontActivity)
					((MainFrontActivity) kernel).getHandler().sendMessage(m2);
					else if(kernel instanceof SecondLeverPageActivity)
						((SecondLeverPageActivity) kernel).getHandler().sendMessage(m2);
					return true;
				}			
			}	
		}
		
			// Type 16489 is claimed even when the result list is empty, and in that case no
			// message is sent.
			return true;
		}
		return false;
	}
}
