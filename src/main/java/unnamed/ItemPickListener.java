package unnamed;

/**
 * Interface to handle item pick events from GridPopup.
 */
public interface ItemPickListener {
	/**
	 * Called with the picked item before the popup is dismissed.
	 */
	void onItemPicked(PageMenuItem item);
}
