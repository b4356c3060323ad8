/*
 * Carries the group list that CommandTask builds back to CommandSender, which recognises it by the
 * id 131093 returned from getRetryCount.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

final class CommandResult extends TaskResult
{
	final CommandSender owner;
	public static final int TYPE_ID;
	
	ArrayList items;
	Map itemsById;
	Map flags;
	int cmd;

	
	static 
	{
		TYPE_ID = 131093;
	}
	
	CommandResult(CommandSender sender) 
	{
		this.owner = sender;
	}
	
	@Override
	public int getRetryCount() 
	{
		return CommandResult.TYPE_ID;
	}
	
	@Override
	public void refreshContent()
	{
		this.items = null;
		
		super.refreshContent();
	}
}
