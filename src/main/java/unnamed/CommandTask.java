/*
 * Background job that, for command 208, loads the account's groups from the sender's GroupStore,
 * drops five reserved names, sorts the rest and indexes them by name with a false flag each. It
 * then submits a CommandResult at WAKE_UP priority. Any other command submits a result that holds
 * only cmd.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class CommandTask extends Task 
{
	final CommandSender owner;
	public static final int TYPE_ID;
	String account;
	int cmd;

	static 
	{
		TYPE_ID = -131093;
	}
	
	public CommandTask(CommandSender sender, String account, int cmd)
	{
		super(0);
		
		this.owner = sender;
		
		this.account = account;
		this.cmd = cmd;
	}
	
	@Override
	public int getRetryCount()
	{
		return CommandTask.TYPE_ID;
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
		CommandResult result = new CommandResult(owner);
		result.cmd = cmd;
		
		switch (cmd)
		{
		 
		case 208: {
			ArrayList groups2 = owner.repository.getGroups(this.account);
			ArrayList items = new ArrayList();
			for (ContactItem group : (ArrayList<ContactItem>) groups2) 
			{ 
				// Groups named "-3", "0", "-2", "-7" or "-8" are left out of the list, the name
				// map and the flags alike.
				if (!group.name.equals("-3")&&!group.name.equals("0")&&!group.name.equals("-2")&&!group.name.equals("-7")&&!group.name.equals("-8"))
				{
					items.add(group);
				}
			}
			ViewFlipperHelper.sortContactList(items);
			result.items = items;
			
			HashMap groupMap = new HashMap();
			HashMap flags = new HashMap();
			for (ContactItem group : (ArrayList<ContactItem>) result.items) 
			{
				groupMap.put(group.name, group);
				flags.put(group.name, false);
			}
			
			result.itemsById = groupMap;
			result.flags = flags;
			break;
		}
		
		}
		
		this.submit(result, Priority.WAKE_UP);
	}
}
