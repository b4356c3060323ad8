/*
 * Requests group lists for the main screen and routes each answer to the page that uses it. onData
 * reads cmd_int, account and guid from a Bundle and queues a MainFrontQueryTask. handleEvent takes
 * the MainFrontQueryResult (id 131164), stores its list or maps in static fields of the target
 * page according to cmd, and posts a message whose what equals cmd. guid stays on the instance
 * until the result for command 294 reads it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainFrontRequestSender extends ListenerTask
{
	ContactEditPage callback;
	GroupStore repository;
	String guid;
	
	
	public MainFrontRequestSender(MainFrontActivity activity)
	{
		super(activity);
		this.repository = new GroupStore(this.kernel);
	}
	
	private void setCallback(ContactEditPage callback)
	{
		this.callback = callback;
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
			
			MainFrontQueryTask task = new MainFrontQueryTask(this, account, cmd);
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
		case -131164: 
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
		case 131164: {
			// what stays 0 for a cmd with no case below, yet the message is still sent.
			Message msg = new Message();
			MainFrontQueryResult rs = (MainFrontQueryResult) event;
			switch (rs.cmd)
			{
			case 81: {
				msg.what = rs.cmd;
				YLAllContactsPage.circleList = rs.items;
				break;
			}
				
			case 205:	
			case 295: 
			{
				msg.what = rs.cmd;
				YLAllContactsPage.circleList = rs.items;
				for (ContactItem group : (ArrayList<ContactItem>) rs.items) 
				{
					AppLog.logError("联系人查询分组  " + group.id );
				}
				break;
			}
				
			case 208: {
				msg.what = rs.cmd;
				CreateGroupPage.groups = rs.items;
				break;
			}
				
			case 209:  {
				msg.what = rs.cmd;
				ContactGroupPage2.groupMap = rs.itemsById;
				ContactGroupPage2.groupItems = rs.items;
				ContactGroupPage2.checkedStates = rs.flags;
				
				break;
			}
				
			case 227: 
			{
				msg.what = rs.cmd;
				// itemsAll maps every group id to its group. itemsName gets the ids whose group
				// name is none of "-3", "0", "-6", "-5" or "-4", and each id added there is
				// logged.
				ArrayList itemsName = new ArrayList();
				HashMap itemsAll = new HashMap();
				for (ContactItem group : (ArrayList<ContactItem>) rs.items) 
				{
					itemsAll.put(group.id, group);
					if (!group.name.equals("-3")&&!group.name.equals("0")) 
					{
						if (!group.name.equals("-6")&&!group.name.equals("-5")&&!group.name.equals("-4"))
						{
							itemsName.add(group.id);
							AppLog.logError("可以添加的分组："+group.id);
						}
					}
				}
				break;
			}
			
			case 276: {
				msg.what = rs.cmd;
				GridItemAdapter.items = rs.items;
				break;
			}
			
			case 294:
			{
				AppLog.logTrace("UPDATEUI_QUERY_GROUP_ADD_CIRCLE");
				msg.what = rs.cmd;
				// Carries the guid last stored by onData, so a second onData before this result
				// arrives replaces it.
				msg.obj = this.guid;
				YLAllContactsPage.circleList = rs.items;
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
