/*
 * Result of ContactPageTask, tagged with event id 131112; it holds either a contact page or a
 * registered-phone record, depending on the handler's mode.
 */
package unnamed;

final class ContactPageResult extends TaskResult
{
	final ChatMessageHandler owner;
	ContactListResponse pageResult;
	FileInfo pageInfo;

	public static final int EVENT_TYPE = 131111 + 1;
	
	
	ContactPageResult(ChatMessageHandler chatMessageHandler) 
	{
		this.owner = chatMessageHandler;
	}
	
	@Override
	public int getRetryCount()
	{
		return EVENT_TYPE;
	}
	
	@Override
	public void refreshContent()
	{
		pageResult = null;
		pageInfo = null;
		
		super.refreshContent();
	}
}
