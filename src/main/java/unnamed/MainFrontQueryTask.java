/*
 * Works like GroupQueryTask but for MainFrontRequestSender: it fetches the account's groups from
 * the sender's GroupStore and submits a MainFrontQueryResult carrying cmd. For command 209 the
 * list is sorted and indexed by group name, with a false flag per name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class MainFrontQueryTask extends Task 
{
	final MainFrontRequestSender owner;
	public static final int TYPE_ID;
	String account;
	int cmd;

	static 
	{
		TYPE_ID = -131164;
	}
	
	public MainFrontQueryTask(MainFrontRequestSender sender, String account, int cmd)
	{
		super(0);
		
		this.owner = sender;
		
		this.account = account;
		this.cmd = cmd;
	}
	
	@Override
	public int getRetryCount()
	{
		return MainFrontQueryTask.TYPE_ID;
	}
	
	@Override
	public void onResume()
	{
		this.wakeable = true;
		
		super.onResume();
	}
	
	@Override
	public void execute() 
	{
		MainFrontQueryResult result = new MainFrontQueryResult(owner);
		result.cmd = cmd;
		
		switch (cmd)
		{
		case 81: 
		case 227: 
		case 208: 
		case 276: 
		case 298: {
			ArrayList groups = owner.repository.getGroups(this.account);
			result.items = groups;
			break;
		}
			
		case 205: 
		case 294:
		case 295:    
		{
			ArrayList groups2 = owner.repository.getGroups(this.account);
			result.items = groups2;
			break;
		}
			
		// For example, groups named A and B produce itemsById {A: groupA, B: groupB} and flags {A:
		// false, B: false}. A duplicate name keeps only the last group with that name in both
		// maps.
		case 209: {
			ArrayList groups2 = owner.repository.getGroups(this.account);
			ViewFlipperHelper.sortContactList(groups2);
			result.items = groups2;
			
			HashMap groupMap = new HashMap();
			for (ContactItem group : (ArrayList<ContactItem>) result.items) 
			{
				groupMap.put(group.name, group);
			}
			
			result.itemsById = groupMap;
			
			HashMap flags = new HashMap();
			for (ContactItem group : (ArrayList<ContactItem>) result.items) 
			{
				flags.put(group.name, false);
			}
			
			result.flags = flags;
			break;
		}
		
		}
		
		this.submit(result, Priority.WAKE_UP);
	}
}
