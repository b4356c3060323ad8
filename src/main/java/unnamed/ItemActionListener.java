/*
 * Callback that receives the position of a row whose action button was clicked.
 */
package unnamed;

public interface ItemActionListener {

	public abstract void onItemDelete(int position);
}
