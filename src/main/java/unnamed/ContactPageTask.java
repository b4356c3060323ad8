/*
 * Reads the owning ChatMessageHandler's mode and fields when it runs, loads a contact (mode 40) or
 * a registered phone entry (mode 191), and submits the outcome as a ContactPageResult.
 */
package unnamed;

final class ContactPageTask extends Task
{
	final ChatMessageHandler owner;

	/**
	 * -131112, the negative of the result's id.
	 */
	public static final int TYPE_ID = -(131111 + 1);
	
	public ContactPageTask(ChatMessageHandler chatMessageHandler) 
	{
		super(TYPE_ID);
		
		this.owner = chatMessageHandler;
	}

	@Override
	public int getRetryCount()
	{
		return TYPE_ID;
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
		ContactPageResult result = new ContactPageResult(owner);
		
		switch (owner.mode) {
		case 40: {
			result.pageResult = owner.contactDao.loadContact(owner.tag, owner.sender);
			break;
		}
		case 191: {
			result.pageInfo = owner.chatDao.findRegisteredPhone(
					owner.sender, owner.senderName);
			break;
		}
		}
		
		this.submit(result, Priority.WAKE_UP);
	}
}
