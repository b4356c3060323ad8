/*
 * Deletes one stored message. onData saves the request Bundle in LoginState.pendingRequests under
 * its cmd_int and queues a MessageHistoryDeleteTask. When a MessageHistoryDeleteResult with id
 * 131082 arrives, code 26 takes the saved Bundle, adds ok, and sends it to MessageDialogActivity's
 * handler as message 26 with arg1 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageDialogActivity;

/**
 * 短信历史查询...
 * 
 */
public final class MessageHistoryAction extends ListenerTask {
	SmsStore messageStore;
	MessageHistoryDao2 historyStore;
	MessageHistoryDao3 historyCleaner;

	public MessageHistoryAction(final MessageDialogActivity activity) {
		super(activity);
		AppLog.logDebug("QueryMessageHistoryAction", "new QueryMessageHistoryAction");
		messageStore = new SmsStore(activity);
		historyStore = new MessageHistoryDao2(activity);
		historyCleaner = new MessageHistoryDao3(activity);
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		case 131082:
			AppLog.logError("DeleteMessageHistoryAction exceptionCaught");
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final boolean handleEvent(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		case 131082: {
			final Message msgToActivity = new Message();
			final MessageHistoryDeleteResult consultResult = (MessageHistoryDeleteResult) event;
			// For any code other than 26, an empty message with what 0 is still sent.
			switch (consultResult.code) {
			case 26:
				// Key 26 only finds the Bundle saved by onData when that request's cmd_int was 26;
				// otherwise a fresh Bundle carries just ok.
				Bundle data2 = (Bundle) LoginState.pendingRequests.get(26);
				if (data2 == null) {
					data2 = new Bundle();
				}
				AppLog.logError("删除消息是否成功？" + consultResult.success);
				data2.putBoolean("ok", consultResult.success);
				msgToActivity.what = consultResult.code;
				msgToActivity.arg1 = 1;
				msgToActivity.setData(data2);
				break;
			}
			((MessageDialogActivity) kernel).getHandler().sendMessage(msgToActivity);
			result = true;
		}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final void onData(final Object e) {
		if (e != null && e instanceof Bundle) {
			final Bundle data = (Bundle) e;
			final String account = data.getString("account");
			final int messageId = data.getInt("message_id");
			final int cmdInt = data.getInt("cmd_int");
			// Saved before the task is queued, so the Bundle is there when the result comes back;
			// a later request with the same cmd_int replaces it.
			LoginState.pendingRequests.put(cmdInt, data);
			final MessageHistoryDeleteTask task = new MessageHistoryDeleteTask(this, account, messageId, cmdInt);
			((MessageDialogActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	@Override
	public final void registerHandlers() {
	}

}
