/*
 * Checks whether the message history holds a given message for an account and submits the answer
 * in a MessageLoadResult at wake-up priority. The account and message ID come from the bundle's
 * "account" and "message_id"; a missing message ID reads as 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class MessageLoadTask extends Task {
	MessageHistoryDao2 messageStore;
	String account;
	int messageId;
	public static final int TASK_ID = 0x00020009;

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	public MessageLoadTask(Context context, Bundle argument) {
		super(TASK_ID);
		this.messageStore = new MessageHistoryDao2(context);
		this.account = argument.getString("account");
		this.messageId = argument.getInt("message_id");
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final void execute() {
		MessageLoadResult result = new MessageLoadResult(this);
		// The result is filled before submit, so its receiver always sees the answer.
		boolean hasRecord = messageStore.hasRecord(account, messageId);
		result.loaded = hasRecord;
		submit(result, Priority.WAKE_UP);
	}
}
