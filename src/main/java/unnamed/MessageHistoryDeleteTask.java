package unnamed;

import logic.extenal.android.bean.Message_History;

/**
 * <p>标题：消息记录删除任务</p>
 * <p>描述：用于封装并删除消息记录</p>
 * 
 */
final class MessageHistoryDeleteTask extends Task {

	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = -131082;

	/**
	 * Only msgType 26 does any work in close(); every other type submits a result with success
	 * left false.
	 */
	public MessageHistoryDeleteTask(MessageHistoryAction owner, String account, int id, int msgType) {
		super(0);
		this.owner = owner;
		
		//初始化消息记录删除条件
		//以及本次消息删除操作类型
		this.account = account;
		messageId = id;
		operation = msgType;
	}

	
	@Override
	public final int getRetryCount() {
		return CODE;
	}

	
	@Override
	public final void execute() {
		MessageHistoryDeleteResult result = new MessageHistoryDeleteResult();
		
		//保存消息记录删除操作类型
		//用于标识删除操作类型
		result.code = operation;
		
		//根据本次消息删除操作的不同
		//分别执行不同的逻辑处理
		switch (operation) {
			//用户删除消息记录的操作
			case 26: {
				//首先根据消息id值
				//获取指定消息记录对应的数据对象
				Message_History history = this.owner.historyCleaner.getHistoryById(messageId);
				// A missing record counts as already deleted, so the result reports success.
				if (history != null) {
					// 删除这条短信
					if (((history.fileName.equalsIgnoreCase(MessageSource.sms.getValue()))
							|| (history.fileName.equalsIgnoreCase(MessageSource.im.getValue()) && StringUtils.nullToEmpty(history.errorMessage).equalsIgnoreCase(WapPushDirection.wappush_recv.getValue())))
			            		&& StringUtils.isNotEmpty(history.fromName)) {
			            	// fromName holds the linked message id for sms or wap-push im records;
			            	// a non-numeric value makes parseInt throw.
			            	this.owner.messageStore.deleteById(Integer.parseInt(history.fromName));
			            }
					
					//删除指定消息记录
					result.success = this.owner.historyStore.deleteHistory(account, messageId);
					// Runs after the history delete whatever its outcome, keyed by the record's
					// durationText (the other party's account). The DAO has no clear-up member for
					// it; the conversation's latest record is read again instead.
					this.owner.historyCleaner.getLatestHistory(account, null, history.durationText);
				}
				else {
					result.success = true;
				}
				
				break;
			}
			
			default: {
				break;
			}
		}
		
		// Submitted for every operation type, so the owner always gets a reply.
		submit(result, Priority.WAKE_UP);
	}
	
	
	@Override
	public final void onResume() {
		// Set before delegating, so the base resume already sees the task as wakeable.
		wakeable = true;
		super.onResume();
	}


	/** 任务所属Action **/
	final MessageHistoryAction owner;

	/** 要删除消息记录指定id值 **/
	int messageId;

	/** 要删除消息记录对应的本地联系人账号 **/
	String account;
	
	/** 用于标识本次删除操作类型  **/
	int operation;

}
