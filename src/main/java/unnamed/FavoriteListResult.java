/*
 * Carries the phone list from FavoriteListTask and reports 131132, the same code as
 * BlacklistResult and HistoryListResult; refreshContent drops the list.
 */
package unnamed;

import java.util.ArrayList;

final class FavoriteListResult extends TaskResult {
	public static final int TYPE = 131132;

	ArrayList list;
	final FavoriteListHandler owner;

	FavoriteListResult(FavoriteListHandler listHandler) {
		super();
		owner = listHandler;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		list = null;
		super.refreshContent();
	}
}
