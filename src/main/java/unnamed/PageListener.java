package unnamed;

/**
 * Callbacks handed to a page's adapter through SearchResultPage.setPageListener.
 */
public interface PageListener {
	public abstract void onPageChanged(int type, ContactGroup paramContactGroup);

	public abstract void onPageLoaded(int type, ContactEntry paramContactEntry, boolean paramBoolean);
}
