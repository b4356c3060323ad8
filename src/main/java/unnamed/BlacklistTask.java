package unnamed;

import android.os.Bundle;

final class BlacklistTask extends Task {
	/**
	 * Same value as FavoriteListTask.TYPE and HistoryListTask.TYPE.
	 */
	public static final int TYPE = -131132;
	final BlacklistHandler owner18;
	Bundle args;

	public BlacklistTask(BlacklistHandler paramBlacklistHandler,
			Bundle paramBundle) {
		super(TYPE);
		this.owner18 = paramBlacklistHandler;
		this.args = paramBundle;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	/**
	 * Same query as HistoryListTask: account, 1 and false; a missing "account" key passes null.
	 */
	public final void execute() {
		BlacklistResult localBlacklistResult = new BlacklistResult();
		String str = this.args.getString("account");
		localBlacklistResult.list = this.owner18.dataSource
				.getPhonesByRegistration(str, 1, false);
		Priority localPriority = Priority.WAKE_UP;
		submit(localBlacklistResult, localPriority);
	}

	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
}
