/*
 * Looks up a receiver for an account with EcpContactSync.findContact, using the bundle's "account"
 * and "receiver" strings. It then submits the contact's value as the name in a ReceiverQueryResult
 * at wake-up priority.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 接收人信息查询任务
 * 
 */
public final class ReceiverQueryTask extends Task {

	EcpContactSync receiverStore;

	String account;

	String receiver;

	public static final int TASK_ID = 0xFFFDFFB0;

	private ReceiverQueryTask(Context context, Bundle argument) {
		super(TASK_ID);
		this.receiverStore = new EcpContactSync(context);
		this.account = argument.getString("account");
		this.receiver = argument.getString("receiver");
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		ReceiverQueryResult result = new ReceiverQueryResult(this);
		SortableItem receiver = receiverStore.findContact(account, this.receiver);
		// When there is no match, a result is still submitted, with receiverName left null.
		if (receiver != null) {
			result.receiverName = receiver.value;
		}
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
