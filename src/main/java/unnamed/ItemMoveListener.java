/*
 * Callback reporting that an item moved or swapped between two positions.
 */
package unnamed;

public abstract interface ItemMoveListener
{
	void onItemMoved(int from, int to);


	void onItemSwapped(int from, int to);
}
