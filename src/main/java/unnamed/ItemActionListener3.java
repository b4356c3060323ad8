/*
 * Callbacks for tapping or long-pressing a list row by position.
 */
package unnamed;

public  interface ItemActionListener3 {
	void onItemClick(int position);

	boolean onItemLongClick(int position);
}
