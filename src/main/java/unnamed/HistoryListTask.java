/*
 * Reads the account from its Bundle and calls getPhonesByRegistration on the handler's
 * EcpContactReader with 1 and false, the same arguments BlacklistTask passes. It then submits the
 * list in a HistoryListResult at WAKE_UP priority.
 */
package unnamed;

import android.os.Bundle;

final class HistoryListTask extends Task {
	public static final int TYPE = -131132;
	final HistoryListHandler handler;
	Bundle args;

	public HistoryListTask(HistoryListHandler historylisthandler, Bundle bundle) {
		super(TYPE);
		
		handler = historylisthandler;
		args = bundle;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		HistoryListResult historylistresult = new HistoryListResult(handler);
		String s = args.getString("account");
		int i = 1;
		boolean flag = false;
		historylistresult.list = handler.dataSource.getPhonesByRegistration(s, i, flag);
		Priority priority = Priority.WAKE_UP;
		submit(historylistresult, priority);
	}

	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
