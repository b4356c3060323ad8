/*
 * Reads account and phone from its Bundle, asks the handler's ContactDataSource for the matching
 * contact id, and submits it in a QueryIdResult at WAKE_UP priority.
 */
package unnamed;

import android.os.Bundle;

final class QueryIdTask extends Task {
	public static final int TYPE = -131135;
	final QueryIdHandler handler;
	Bundle args;
	public QueryIdTask(QueryIdHandler queryidhandler, Bundle bundle) {
		super(TYPE);
		handler = queryidhandler;
		args = bundle;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		QueryIdResult queryidresult = new QueryIdResult();
		String s = args.getString("account");
		String s1 = args.getString("phone");
		queryidresult.id = handler.dataSource.getContactIdByAccountOrKey(s, s1);
		Priority priority = Priority.WAKE_UP;
		submit(queryidresult, priority);
	}

	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
