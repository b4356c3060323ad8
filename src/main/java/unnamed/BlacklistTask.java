/*
 * Reads the account from its Bundle, asks the handler's contact reader for the matching phones
 * with 1 and false, and submits the list in a BlacklistResult at WAKE_UP priority.
 */
package unnamed;

import android.os.Bundle;

final class BlacklistTask extends Task {
	public static final int TYPE = -131132;
	final BlacklistHandler handler;
	Bundle args;

	public BlacklistTask(BlacklistHandler handler,
			Bundle requestArgs) {
		super(TYPE);
		this.handler = handler;
		this.args = requestArgs;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		BlacklistResult result = new BlacklistResult();
		String str = this.args.getString("account");
		result.list = this.handler.dataSource
				.getPhonesByRegistration(str, 1, false);
		Priority priority = Priority.WAKE_UP;
		submit(result, priority);
	}

	/**
	 * The flag is set first, so the base onResume already sees it as true.
	 */
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
}
