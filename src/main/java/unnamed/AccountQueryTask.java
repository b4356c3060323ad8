/*
 * Creates a batch record for one account and submits the new batch ID in an AccountQueryResult at
 * wake-up priority. The account and name come from the bundle's "account" and "name" strings,
 * which are read once in the constructor, and the list is passed to the store as given.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountQueryTask extends Task {
	BatchDao accountStore;
	String name;
	String account;
	public static final int TASK_ID = 0x00020029;
	ArrayList list;

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	public AccountQueryTask(Context context, Bundle argument, ArrayList list) {
		super(TASK_ID);
		this.accountStore = new BatchDao(context);
		this.account = argument.getString("account");
		this.name = argument.getString("name");
		this.list = list;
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
		AccountQueryResult result = new AccountQueryResult(this);
		// The second createBatch argument is always null here, and the returned ID goes into the
		// result with no check.
		String batchID = accountStore.createBatch(account, null, name, list);
		result.result = batchID;
		submit(result, Priority.WAKE_UP);
	}
}
