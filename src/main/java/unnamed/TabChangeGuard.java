package unnamed;

/**
 * Set on MyTabHost to be consulted when its current tab changes.
 */
public interface TabChangeGuard {
}
