/*
 * Keeps the caller's Bundle. In execute it reads the Bundle's "account" value, calls
 * getPhonesByRegistration with 0 and false, and submits the list.
 */
package unnamed;

import android.os.Bundle;

final class QueryAccountTask extends Task {

	public static final int TASK_TYPE = -131133;
	final QueryAccountAction action;
	Bundle args;

	public QueryAccountTask(QueryAccountAction action, Bundle params) {
		super(TASK_TYPE);
		this.action = action;
		args = params;
	}

	@Override
	public int getRetryCount() {
		return -131133;
	}
	
	@Override
	public void execute() {
		QueryAccountEvent event = new QueryAccountEvent(this.action);
		// A Bundle without "account" passes null to the lookup.
		event.accounts = this.action.dataService.getPhonesByRegistration(args.getString("account"),0, false);
		submit(event, Priority.WAKE_UP);
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}
