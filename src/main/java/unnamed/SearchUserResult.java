package unnamed;

import logic.extenal.android.bean.User;

/**
 * Carries the user loaded by SearchUserTask. user may be null, and SearchUserAction checks it
 * before use.
 */
final class SearchUserResult extends TaskResult {
	public static final int TYPE_ID = 131161;

	int count;

	User user;

	final SearchUserAction owner;

	SearchUserResult(SearchUserAction contactSearchAction5) {
		super();
		owner = contactSearchAction5;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
