/*
 * Runs one history query for MessageHistoryHandler and submits the rows, with the command code
 * copied through unchanged.
 */
package unnamed;

final class MessageHistoryTask extends Task {

	public static final int CANCEL_TYPE = -MessageHistoryResult.MSG_TYPE;
	
	final MessageHistoryHandler owner;

	String userId;
	String ecpAccount;
	int msgId;
	int cmd;

	public MessageHistoryTask(MessageHistoryHandler owner,
			String userAccount, String sender,int messageId,int cmd_int) {

		super(CANCEL_TYPE);
		this.owner = owner;
		this.userId = userAccount;
		this.ecpAccount = sender;
		this.msgId = messageId;
		this.cmd = cmd_int;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_TYPE;
	}

	@Override
	public final void execute() {
		MessageHistoryResult result = new MessageHistoryResult();
		result.cmd = cmd;
		// Passes the unread state value, 200, 0, the sender and msgId-1; for a message_id of 10
		// the last argument is 9.
		result.msgList = owner.msgDb.queryHistoryPage(userId,
				MessageState.unreaded.getValue(), 200, 0,
				ecpAccount, msgId-1);
        AppLog.logError("result.msgList.size="+result.msgList.size());
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		// Set before super.onResume so the base class already sees the flag.
		wakeable = true;
		super.onResume();
	}

}
