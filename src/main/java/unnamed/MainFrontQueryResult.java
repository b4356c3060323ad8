/*
 * Result type for MainFrontQueryTask, recognised by MainFrontRequestSender through id 131164.
 * refreshContent drops items before the superclass refresh but keeps both maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

final class MainFrontQueryResult extends TaskResult
{
	final MainFrontRequestSender owner;
	public static final int TYPE_ID;
	
	ArrayList items;
	Map itemsById;
	Map flags;
	int cmd;

	
	static 
	{
		TYPE_ID = 131164;
	}
	
	MainFrontQueryResult(MainFrontRequestSender sender) 
	{
		this.owner = sender;
	}
	
	@Override
	public int getRetryCount() 
	{
		return MainFrontQueryResult.TYPE_ID;
	}
	
	@Override
	public void refreshContent()
	{
		this.items = null;
		
		super.refreshContent();
	}
}
