package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

/**
 * Deletes one message of the chat page (the long-press menu's delete: "account" and "message_id")
 * from the message history, then tells MessageMain with message 57 (the history changed) and "ok".
 */
public final class SmsSendResultAction extends ListenerTask {
	MessageHistoryDao2 historyStore;

	public SmsSendResultAction(ActivityContext context) {
		super(context, false);
		historyStore = new MessageHistoryDao2(context);
	}

	@Override
	public final void onData(Object data) {
		// Non-Bundle data, including null, is ignored.
		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			kernel.taskExecutor.submitAt(new DeleteTask(bundle.getString("account"), bundle.getInt("message_id")), itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		switch (event.getRetryCount()) {
		case MessageHistoryDeleteResult.CODE:
			Message msg = Message.obtain();
			msg.what = 57;
			Bundle b = new Bundle();
			b.putBoolean("ok", ((MessageHistoryDeleteResult) event).success);
			msg.setData(b);
			((MessageMain) kernel).getHandler().sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		return event.getRetryCount() == MessageHistoryDeleteResult.CODE;
	}

	@Override
	public final void registerHandlers() {
	}

	/** Deletes the history row and reports the outcome as a MessageHistoryDeleteResult. */
	final class DeleteTask extends Task {
		final String account;
		final int messageId;

		DeleteTask(String account, int messageId) {
			super(0);
			this.account = account;
			this.messageId = messageId;
		}

		@Override
		public final int getRetryCount() {
			return MessageHistoryDeleteTask.CODE;
		}

		@Override
		public final void execute() {
			MessageHistoryDeleteResult result = new MessageHistoryDeleteResult();
			result.success = historyStore.deleteHistory(account, messageId);
			submit(result, Priority.WAKE_UP);
		}
	}
}
