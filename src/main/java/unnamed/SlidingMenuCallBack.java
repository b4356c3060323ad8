package unnamed;

/**
 * Set on a SlidingMenu by whoever follows it opening and closing.
 */
public interface SlidingMenuCallBack {
	void onOpened();

	void onClosed();
}
