/*
 * Reads the account from its Bundle and asks the handler's EcpPhoneStore for that account's
 * unregistered phones, passing false. It then submits the list in a FavoriteListResult at WAKE_UP
 * priority.
 */
package unnamed;

import android.os.Bundle;

final class FavoriteListTask extends Task {
	public static final int TYPE = -131132;
	final FavoriteListHandler handler;

	Bundle args;
	public FavoriteListTask(FavoriteListHandler favoritelisthandler,
			Bundle bundle) {
		super(FavoriteListTask.TYPE);
		handler = favoritelisthandler;
		args = bundle;
	}

	public final int getRetryCount() {
		return FavoriteListTask.TYPE;
	}

	public final void execute() {
		FavoriteListResult favoritelistresult = new FavoriteListResult(handler);
		String s = args.getString("account");
		boolean flag = false;
   favoritelistresult.list = handler.dataSource.getUnregisteredPhones(s, flag);
		submit(favoritelistresult, Priority.WAKE_UP);
	}

	/**
	 * The flag is set before the base onResume runs, so that method already sees it as true.
	 */
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
