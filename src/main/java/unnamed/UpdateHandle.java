package unnamed;

/**
 * Told by PullToRefresh when the user pulled its list down to refresh it.
 */
public interface UpdateHandle {
	void onUpdate();
}
