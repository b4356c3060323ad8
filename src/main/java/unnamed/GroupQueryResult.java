/*
 * Carries group data from GroupQueryTask back to RequestSender, which recognises it by id 131092.
 * Items, itemsById and flags are filled according to cmd.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

final class GroupQueryResult extends TaskResult
{
	final RequestSender owner;
	public static final int TYPE_ID;
	
	ArrayList items;
	Map itemsById;
	Map flags;
	int cmd;

	
	static 
	{
		TYPE_ID = 131092;
	}
	
	GroupQueryResult(RequestSender sender) 
	{
		this.owner = sender;
	}
	
	@Override
	public int getRetryCount() 
	{
		return GroupQueryResult.TYPE_ID;
	}
	
	@Override
	public void refreshContent()
	{
		this.items = null;
		
		super.refreshContent();
	}
}
