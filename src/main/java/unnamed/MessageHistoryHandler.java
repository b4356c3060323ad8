/*
 * Loads one page of message history for a dialog activity. onData records the request bundle, then
 * schedules a MessageHistoryTask that queries msgDb. handleEvent publishes the rows through
 * MessageDialogActivity.sMessageList and posts a message whose what equals the command.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class MessageHistoryHandler extends ListenerTask{

	int pageIndex = 0;
	int type=0;
	MessageHistoryDao3 msgDb;
	ClusterGroupStore msgStore;
	
	public MessageHistoryHandler(MessageDialogActivity kernel) {
		super(kernel);
		msgDb = new MessageHistoryDao3(kernel);
		msgStore = new ClusterGroupStore(kernel);
	}
	
	@Override
	public final void onData(Object d) {
		if((d != null)&&d instanceof Bundle){
			Bundle da = (Bundle)d;
			String userId = da.getString("account");
			String ecpAccount = da.getString("ecp_account");
			int msgId = da.getInt("message_id");
			int cmd_int = da.getInt("cmd_int");
			// The raw bundle is kept in LoginState.pendingRequests under key 25, the same number
			// as the command handled below.
			LoginState.pendingRequests.put(25, da);
			AppLog.logError("消息弹框查询消息记录 userId="+userId+"send="+ecpAccount+"msgId"+msgId+"cmd="+cmd_int);
			// Scheduled through submitAfter with a delay argument of 500 instead of being queued
			// at once.
			MessageHistoryTask hessianCall = new MessageHistoryTask(this,
					userId,ecpAccount,msgId,cmd_int);
			((MessageDialogActivity) kernel).taskExecutor.submitAfter(hessianCall,500L, itemId);
		}
	}

	@Override
	public final void registerHandlers() {
		
	}

	@Override
	public final boolean handleFailure(AsyncTaskState result, TaskExecutor invoker) {
		// Consumes failures whose code is MessageHistoryResult.MSG_TYPE (131080) after a debug
		// log.
		switch (result.getRetryCount()) {
		case MessageHistoryResult.MSG_TYPE:
			AppLog.logDebug("QueryMessageHistoryAction","exceptionCaught");
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result, TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case MessageHistoryResult.MSG_TYPE:
			Message msg = new Message();
			MessageHistoryResult queryResult = (MessageHistoryResult) result;
			// Only command 25 fills in the message; any other command sends a message with what 0.
			switch(queryResult.cmd){
			case 25:
				msg.what = queryResult.cmd;
				AppLog.logError("QueryMessageHistoryAction  queryResult.msgList"+queryResult.msgList);
				// Cleared first, so an empty or null list leaves null instead of a stale list.
				// Example: zero rows gives null, while three rows gives that list.
				MessageDialogActivity.sMessageList = null;
				if(queryResult.msgList!=null&&queryResult.msgList.size()>0){
					MessageDialogActivity.sMessageList = queryResult.msgList;
				}
				break;
			}
			((MessageDialogActivity)kernel).getHandler().sendMessage(msg);
			return true;
		default:
			return false;
		}
	}
	

}
