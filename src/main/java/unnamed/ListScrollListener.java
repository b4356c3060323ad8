package unnamed;

/**
 * Told on every touch of a PullToRefreshListView.
 */
public interface ListScrollListener {

	void onListTouched();
}
