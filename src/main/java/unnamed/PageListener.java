/*
 * Callback for a page change carrying a ContactGroup, and for a page load carrying a ContactEntry
 * and a checked state.
 */
package unnamed;

public interface PageListener {
	public abstract void onPageChanged(int type, ContactGroup group);

	public abstract void onPageLoaded(int type, ContactEntry entry, boolean checked);
}
