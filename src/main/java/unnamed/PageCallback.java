package unnamed;

/**
 * Told by LinearItemListAdapter which row was pressed.
 */
public interface PageCallback {
	void onItemClick(int position);
}
