package unnamed;

/**
 * The type of SearchFragment.frame, a field that nothing in the tree sets or reads; no member of it
 * is called, so it has none.
 */
public final class UpdateFrame {
	private UpdateFrame() {
	}
}
