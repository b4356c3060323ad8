package unnamed;

/**
 * Told when the user pulls a PullToRefreshListView down to load more rows.
 */
public interface ListRefreshListener {

	void onRefresh();
}
